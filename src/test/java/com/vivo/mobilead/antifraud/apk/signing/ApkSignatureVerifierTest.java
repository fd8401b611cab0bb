/*
 * Builds an APK in memory by splicing an APK signing block between a plain zip's entries and its
 * central directory. It then checks that ApkSignatureVerifier.readSigningBlock finds the block's
 * offset, the moved central directory and the v2 pair's value, and that verify afterwards throws
 * CertificateException. A zip without such a block must make readSigningBlock throw IOException.
 * Helpers build the zip, frame id-value pairs with the block's sizes and magic, and write the
 * bytes to a temporary file.
 */
package com.vivo.mobilead.antifraud.apk.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkSignatureVerifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsSigningBlockBeforeCentralDirectory() throws Exception {
        byte[] zip = plainZip();
        // With no zip comment the end-of-central-directory record is the last 22 bytes, and the
        // central directory's offset sits 16 bytes into it.
        int centralDir = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 22 + 16);
        // A padding pair comes first, so the v2 pair must be found past it.
        ByteBuffer pairs = ByteBuffer.allocate(16 + 20).order(ByteOrder.LITTLE_ENDIAN);
        // Each pair is a length, then an id and a value; 8 covers the 4-byte id and a 4-byte
        // value, so this pair takes 16 bytes and the v2 pair 20, giving the 36 allocated.
        pairs.putLong(8).putInt(0x42726577).putInt(0);
        pairs.putLong(12).putInt(0x7109871a).putInt(4).putInt(0); // signers: one empty signer
        byte[] block = signingBlock(pairs.array());
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.length).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(zip, 0, centralDir).put(block).put(zip, centralDir, zip.length - centralDir);
        // Inserting the block pushes the central directory back by block.length, so the end
        // record's offset is rewritten to point at its new place.
        apk.putInt(apk.capacity() - 22 + 16, centralDir + block.length);

        try (RandomAccessFile file = new RandomAccessFile(write(apk.array()), "r")) {
            ApkSignatureVerifier verifier = ApkSignatureVerifier.readSigningBlock(file);
            assertEquals(centralDir, verifier.signingBlockOffset);
            assertEquals(centralDir + block.length, verifier.centralDirOffset);
            Field contents = ApkSignatureVerifier.class.getDeclaredField("blockContents");
            contents.setAccessible(true);
            ByteBuffer signers = (ByteBuffer) contents.get(verifier);
            // The v2 pair's value is 8 bytes: a sequence length of 4 followed by one zero-length
            // signer.
            assertEquals(8, signers.remaining());
            assertEquals(4, signers.getInt(0));
            // The certificate type's name is a hidden string; its stand-in gives "", so verify stops there.
            assertThrows(CertificateException.class, () -> ApkSignatureVerifier.verify(file, verifier));
        }
    }

    @Test
    public void zipWithoutSigningBlockIsRejected() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(write(plainZip()), "r")) {
            // Nothing sits between the entries and the central directory here, so no block is
            // found.
            assertThrows(IOException.class, () -> ApkSignatureVerifier.readSigningBlock(file));
        }
    }

    private static byte[] signingBlock(byte[] pairs) {
        ByteBuffer block = ByteBuffer.allocate(8 + pairs.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // The stored size counts the pairs, the trailing size field and the 16-byte magic but not
        // the leading size field: 36 bytes of pairs give 60 and a 68-byte block.
        long size = pairs.length + 24;
        block.putLong(size).put(pairs).putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    private static byte[] plainZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[64]);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private File write(byte[] data) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), data);
        return file;
    }
}
