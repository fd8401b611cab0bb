/*
 * Checks an APK's signing block and returns its signers' certificates, plus a digest tied to the
 * archive layout. readSigningBlock must run first: it finds the ZIP end-of-central-directory
 * record, validates the central directory bounds, reads the signing block that sits just before
 * the central directory and slices out the block with SIGNING_BLOCK_V2_ID. verify then passes each
 * signer in that block to verifySigner, which checks the first signature record against the
 * signer's public key, stores one digest per derived digest ID in a map shared across signers, and
 * returns the parsed certificates. VerifyResult carries the results; its collectFieldValues reads
 * a class's static fields by reflection, apart from the signature path.
 */
package com.vivo.mobilead.antifraud.apk.signing;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.logging.ReflectionUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkSignatureVerifier {
    /**
     * ID that skipPaddingBlocks compares with the first int of each additional-attribute entry.
     */
    private static final int PADDING_BLOCK_ID = 0xbeeff00d;
    /**
     * ID handed to ApkBufferReader.sliceBlock to select the signer data inside the signing block.
     */
    private static final int SIGNING_BLOCK_V2_ID = 0x7109871a;

    /**
     * Contents of the block selected by SIGNING_BLOCK_V2_ID; verify reads its sequence of signers
     * from here.
     */
    private ByteBuffer blockContents;
    /**
     * File offset where the signing block starts; verify subtracts it from centralDirOffset to get
     * the block's length on disk.
     */
    public long signingBlockOffset;
    public long centralDirOffset;
    private ByteBuffer eocdBuffer;
    private long eocdOffset;

    public ApkSignatureVerifier() {}

    public ApkSignatureVerifier(ByteBuffer blockContents, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.blockContents = blockContents;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Requires a verifier built by readSigningBlock; any bad signer aborts the whole call with an
     * exception rather than being skipped.
     */
    public static VerifyResult verify(RandomAccessFile apkFile, ApkSignatureVerifier verifier)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, InvalidKeySpecException {
        Map<Integer, byte[]> signatureDigests = new HashMap<>();
        List<X509Certificate[]> certChains = new ArrayList<>();

        CertificateFactory x509Factory = CertificateFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{},220));

        // The outer length-prefixed record holds the signers, each itself length-prefixed, so the
        // loop runs once per signer until the record is used up.
        ByteBuffer signers = ApkBufferReader.readLengthPrefixed(verifier.blockContents);
        while (signers.hasRemaining()) {
            X509Certificate[] certs = verifySigner(ApkBufferReader.readLengthPrefixed(signers), signatureDigests, x509Factory);
            certChains.add(certs);
        }

        byte[] unsignedDigest = null;
        // Only the digest stored under ID 3 is checked here; IDs 1 and 2 are collected but not
        // returned.
        if (signatureDigests.containsKey(3)) {
            byte[] digestData = signatureDigests.get(3);
            long archiveSize = apkFile.length();
            // An ID-3 digest must be exactly 40 bytes: a 32-byte digest followed by an 8-byte
            // little-endian offset.
            if (digestData.length != 40) {
                throw new SecurityException(Base64DecryptUtils.decrypt(new byte[]{},104) + digestData.length);
            }
            ByteBuffer digestBuffer = ByteBuffer.wrap(digestData).order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) digestBuffer).position(32);
            long expectedCDOffset = digestBuffer.getLong();
            // The expected value is the file length minus the signing block's length, e.g. a
            // 10000-byte file with the block at 6000 and the central directory at 8000 gives 10000
            // - 2000 = 8000.
            long actualCDOffset = archiveSize - (verifier.centralDirOffset - verifier.signingBlockOffset);
            if (expectedCDOffset != actualCDOffset) {
                throw new SecurityException(Base64DecryptUtils.decrypt(new byte[]{},191));
            }
            // Only the leading 32 bytes are returned; without an ID-3 digest the result's digest
            // is null.
            unsignedDigest = Arrays.copyOfRange(digestData, 0, 32);
        }

        return new VerifyResult(certChains.toArray(new X509Certificate[certChains.size()][]), unsignedDigest);
    }

    /**
     * Each layout check throws IOException, so a returned verifier always has a block whose
     * leading and trailing size fields agree.
     */
    public static ApkSignatureVerifier readSigningBlock(RandomAccessFile apkFile) throws IOException {
        Pair<ByteBuffer, Long> eocdAndOffset = ZipEndLocator.findEocd(apkFile);
        if (eocdAndOffset == null) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},194));
        }
        ByteBuffer eocdBuffer = eocdAndOffset.first;
        long eocdOffset = eocdAndOffset.second;
        // A ZIP64 end-of-central-directory locator right before the EOCD is rejected.
        long zip64EocdOffset = eocdOffset - 20;
        boolean hasZip64Eocd = false;
        if (zip64EocdOffset >= 0) {
            apkFile.seek(zip64EocdOffset);
            hasZip64Eocd = apkFile.readInt() == 1347094023;
        }
        if (hasZip64Eocd) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},229));
        }

        // The central directory must start no later than the EOCD and end exactly at it, which
        // rules out gaps or overlaps before the EOCD.
        long centralDirStart = ZipEndLocator.getCentralDirectoryOffset(eocdBuffer);
        if (centralDirStart > eocdOffset) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},224) + centralDirStart + HexDecryptUtils.decrypt(new byte[]{},134) + eocdOffset);
        }
        long computedEocdOffset = centralDirStart + ZipEndLocator.getCentralDirectorySize(eocdBuffer);
        if (computedEocdOffset != eocdOffset) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{},93));
        }
        // At least 32 bytes must precede the central directory, enough for the 24-byte footer plus
        // the leading 8-byte size field.
        if (centralDirStart < 32) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},49) + centralDirStart);
        }
        // The signing block ends right before the central directory with its size and a 16-byte magic.
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        apkFile.seek(centralDirStart - footer.capacity());
        apkFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        // Bytes 8 to 23 of the footer must match the fixed magic, read as two little-endian longs.
        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},214));
        }
        long blockSize = footer.getLong(0);
        // The stored size excludes its own leading 8-byte field, so it must cover at least the
        // 24-byte footer and leave room for adding 8 without overflowing an int.
        if ((blockSize < footer.capacity()) || (blockSize > Integer.MAX_VALUE - 8)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},10) + blockSize);
        }
        // For example, a stored size of 4088 gives 4096 bytes in total, so the block starts 4096
        // bytes before the central directory.
        int totalSize = (int) (blockSize + 8);
        long blockStart = centralDirStart - totalSize;
        if (blockStart < 0) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{},10) + blockStart);
        }
        ByteBuffer signingBlockBuf = ByteBuffer.allocate(totalSize);
        signingBlockBuf.order(ByteOrder.LITTLE_ENDIAN);
        apkFile.seek(blockStart);
        apkFile.readFully(signingBlockBuf.array(), signingBlockBuf.arrayOffset(), signingBlockBuf.capacity());
        // The size field at the block's start must equal the one in the footer.
        long size1 = signingBlockBuf.getLong(0);
        if (size1 != blockSize) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{},90) + size1 +
                    HexDecryptUtils.decrypt(new byte[]{},77) + blockSize);
        }
        Pair<ByteBuffer, Long> blockWithOffset = Pair.create(signingBlockBuf, blockStart);
        ByteBuffer signingBlockBuffer = blockWithOffset.first;
        long signingBlockOffset = blockWithOffset.second;
        // blockContents keeps only the entry with SIGNING_BLOCK_V2_ID; other entries in the
        // signing block are ignored.
        ByteBuffer blockContents = ApkBufferReader.sliceBlock(signingBlockBuffer, SIGNING_BLOCK_V2_ID);

        return new ApkSignatureVerifier(blockContents, signingBlockOffset, centralDirStart, eocdOffset, eocdBuffer);
    }

    /**
     * Each pass reads one length-prefixed entry from the buffer, so the loop ends once every entry
     * has been consumed; an entry shorter than four bytes makes getInt throw
     * BufferUnderflowException.
     */
    private static void skipPaddingBlocks(ByteBuffer signerBlock) throws IOException {
        while (signerBlock.hasRemaining()) {
            ByteBuffer paddingBlock = ApkBufferReader.readLengthPrefixed(signerBlock);
            if (paddingBlock.getInt() == PADDING_BLOCK_ID) {
                paddingBlock.getInt();
            }
        }
    }

    /**
     * Reads a signer record laid out as signed data, signatures and encoded public key, in that
     * order, and fails with an exception if the signature, algorithm or key does not check out.
     */
    private static X509Certificate[] verifySigner(ByteBuffer signerBlock, Map<Integer, byte[]> outSignatureDigests, CertificateFactory certFactory) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, InvalidKeySpecException {
        ByteBuffer signedData = ApkBufferReader.readLengthPrefixed(signerBlock);
        ByteBuffer signatures = ApkBufferReader.readLengthPrefixed(signerBlock);
        byte[] publicKeyBytes = ApkBufferReader.readByteArray(signerBlock);

        // Only the first signature record is read.
        ByteBuffer firstSig = ApkBufferReader.readLengthPrefixed(signatures);
        // The algorithm ID drives all three switches below: key family, signature algorithm with
        // parameters, and digest map key.
        int sigAlgorithm = firstSig.getInt();
        byte[] sigBytes = ApkBufferReader.readByteArray(firstSig);

        String keyAlgorithm;
        // IDs fall into three key families; any ID not listed throws IllegalArgumentException
        // before a key is built.
        switch (sigAlgorithm) {
            case 0x0101:
            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x0421:
                keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{},37);
                break;
            case 0x0201:
            case 0x0202:
            case 0x0423:
                keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{},175);
                break;
            case 0x0301:
            case 0x0425:
                keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{},48);
                break;
            default:
                throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{},157) + Long.toHexString(sigAlgorithm));
        }

        Pair<String, ? extends AlgorithmParameterSpec> sigAlgAndParams;
        // Only 0x0101 and 0x0102 carry PSS parameters: MGF1 with SHA-256 and 32-byte salt, or
        // SHA-512 and 64-byte salt, trailer field 1 in both cases.
        switch (sigAlgorithm) {
            case 0x0101:
                sigAlgAndParams = Pair.create(Base64DecryptUtils.decrypt(new byte[]{},204),
                        new PSSParameterSpec(HexDecryptUtils.decrypt(new byte[]{},38), Base64DecryptUtils.decrypt(new byte[]{},214), MGF1ParameterSpec.SHA256, 32, 1));
                break;
            case 0x0102:
                sigAlgAndParams = Pair.create(HexDecryptUtils.decrypt(new byte[]{},163),
                        new PSSParameterSpec(HexDecryptUtils.decrypt(new byte[]{},133), Base64DecryptUtils.decrypt(new byte[]{},15), MGF1ParameterSpec.SHA512, 64, 1));
                break;
            case 0x0103:
            case 0x0421:
                sigAlgAndParams = Pair.create(Base64DecryptUtils.decrypt(new byte[]{},107), null);
                break;
            case 0x0104:
                sigAlgAndParams = Pair.create(Base64DecryptUtils.decrypt(new byte[]{},9), null);
                break;
            case 0x0201:
            case 0x0423:
                sigAlgAndParams = Pair.create(Base64DecryptUtils.decrypt(new byte[]{},0), null);
                break;
            case 0x0202:
                sigAlgAndParams = Pair.create(HexDecryptUtils.decrypt(new byte[]{},71), null);
                break;
            case 0x0301:
            case 0x0425:
                sigAlgAndParams = Pair.create(HexDecryptUtils.decrypt(new byte[]{},6), null);
                break;
            default:
                throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{},226) + Long.toHexString(sigAlgorithm));
        }

        String jcaSignatureAlgorithm = sigAlgAndParams.first;
        AlgorithmParameterSpec jcaSignatureAlgorithmParams = sigAlgAndParams.second;
        PublicKey publicKey =
                KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        // Parameters are set after initVerify and only when present, so the other IDs run with
        // their provider defaults.
        Signature sig = Signature.getInstance(jcaSignatureAlgorithm);
        sig.initVerify(publicKey);
        if (jcaSignatureAlgorithmParams != null) {
            sig.setParameter(jcaSignatureAlgorithmParams);
        }
        // Signature.update(ByteBuffer) moves signedData's position to its limit, which is why the
        // buffer is rewound before parsing.
        sig.update(signedData);
        if (!sig.verify(sigBytes)) {
            throw new SecurityException(jcaSignatureAlgorithm + " signature did not verify");
        }

        ((Buffer) signedData).clear();
        // Verification consumed signedData, so the clear() just above returns it to position 0 for
        // reading the digests, certificates and attributes in order.
        ByteBuffer digests = ApkBufferReader.readLengthPrefixed(signedData);
        List<Integer> digestAlgorithms = new ArrayList<>();
        // Only the first digest record is read, whatever its count.
        ByteBuffer digest = ApkBufferReader.readLengthPrefixed(digests);
        int digestAlgorithm = digest.getInt();
        digestAlgorithms.add(digestAlgorithm);
        byte[] digestBytes = ApkBufferReader.readByteArray(digest);
        // The digest is stored under a key derived from the signature algorithm.
        int digestAlgorithmId;
        // The map key comes from the signature ID, not from the digest record's own ID, e.g.
        // 0x0423 stores under 3 and 0x0102 under 2.
        switch (sigAlgorithm) {
            case 0x0101:
            case 0x0103:
            case 0x0201:
            case 0x0301:
                digestAlgorithmId = 1;
                break;
            case 0x0102:
            case 0x0104:
            case 0x0202:
                digestAlgorithmId = 2;
                break;
            case 0x0421:
            case 0x0423:
            case 0x0425:
                digestAlgorithmId = 3;
                break;
            default:
                throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{},51) + Long.toHexString(sigAlgorithm));
        }
        // put replaces an earlier entry, so with several signers the last one that shares a key
        // wins.
        outSignatureDigests.put(digestAlgorithmId, digestBytes);

        ByteBuffer certificates = ApkBufferReader.readLengthPrefixed(signedData);
        List<SignerCertificate> certs = new ArrayList<>();
        // Each certificate is a length-prefixed DER encoding, parsed with the shared factory and
        // kept with its raw bytes.
        while (certificates.hasRemaining()) {
            byte[] encodedCert = ApkBufferReader.readByteArray(certificates);
            X509Certificate certificate =
                    (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(encodedCert));
            certs.add(new SignerCertificate(certificate,
                    encodedCert));
        }
        // The first certificate's encoded key must match the signer's key byte for byte; an empty
        // list fails the same way.
        if (certs.isEmpty() || !Arrays.equals(publicKeyBytes, certs.get(0).getPublicKey().getEncoded())) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }

        // The additional attributes are read last, and only after the signature and key checks
        // have passed.
        ByteBuffer additionalAttrs = ApkBufferReader.readLengthPrefixed(signedData);
        skipPaddingBlocks(additionalAttrs);

        return certs.toArray(new X509Certificate[0]);
    }

    /**
     * Holds one certificate array per signer in the order verify met them, plus the 32-byte digest
     * or null.
     */
    public static class VerifyResult {
        public X509Certificate[][] signerCertChains;
        private byte[] signatureDigest;

        public VerifyResult() {}

        public VerifyResult(X509Certificate[][] signerCertChains, byte[] signatureDigest) {
            this.signerCertChains = signerCertChains;
            this.signatureDigest = signatureDigest;
        }

        /**
         * Returns lower-cased field names mapped to their values as strings; any failure in the
         * main body stops collection and returns what was gathered so far.
         */
        public static HashMap<String, String> collectFieldValues(boolean shouldFetchProperties) {
            HashMap<String, String> infos = new HashMap<>();

            try {
                String className = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{66, 71, 70, 89, 97, 86, 65, 121, 67, 109, 53, 88, 90, 49, 53, 111, 85, 84, 78, 88, 90, 108, 57, 118, 86, 122, 82, 81, 89, 81, 78, 110, 88, 122, 52, 72, 77, 81, 103, 55, 65, 109, 65, 61, 10},61));
                // All declared fields of the class are fetched here and filtered below by name.
                Field[] fields = ReflectionUtils.getDeclaredFields(className);

                String enabledKeyList;
                if (shouldFetchProperties) {
                    try {
                        // This lookup runs only when properties are requested; any Throwable is
                        // swallowed, so a missing field just leaves its entry out.
                        Object fieldValue = ReflectionUtils.getStaticFieldValue(className, StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{},64)));

                        if (fieldValue != null) {
                            infos.put(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{},164)), fieldValue.toString());
                        }
                    } catch (Throwable e) {
                    }

                    // The flag selects which of two key lists filters the fields below.
                    enabledKeyList = HexDecryptUtils.decrypt(new byte[]{},194);
                } else {
                    enabledKeyList = HexDecryptUtils.decrypt(new byte[]{},161);
                }
                String enabledKeyListDecoded = StringUtils.decodeHexString(enabledKeyList);
                // Collect the static fields whose lower-cased names appear in the key list.
                for (Field field : fields) {
                    // setAccessible lets non-public fields be read as well.
                    field.setAccessible(true);
                    String fieldName = field.getName().toLowerCase();
                    // contains is a substring test, so any field whose lower-cased name occurs
                    // anywhere in the list is taken, not just exact entries.
                    if (enabledKeyListDecoded.contains(fieldName)) {
                        // get(null) only works on static fields; an instance field or a null value
                        // throws, and the outer catch then ends the loop for all remaining fields.
                        String fieldValueStr = field.get(null).toString();
                        infos.put(fieldName, fieldValueStr);
                    }
                }
            } catch (Exception ignored) {
            }
            return infos;
        }
    }
}
