package com.vivo.mobilead.antifraud.apk.signing;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the little-endian, length-prefixed records of an APK Signing Block.
 */
final class ApkBufferReader {
    private ApkBufferReader() {}

    /** Reads a uint32 length and returns the following bytes as a little-endian slice. */
    static ByteBuffer readLengthPrefixed(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("Remaining buffer too short to contain length: " + source.remaining());
        }
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("Length-prefixed record out of bounds: " + length + ", remaining " + source.remaining());
        }
        return slice(source, length);
    }

    /** Reads a uint32 length and returns the following bytes as an array. */
    static byte[] readByteArray(ByteBuffer source) throws IOException {
        ByteBuffer record = readLengthPrefixed(source);
        byte[] result = new byte[record.remaining()];
        record.get(result);
        return result;
    }

    /**
     * Returns the value of the ID-value pair with the given ID in the signing block. The pairs lie
     * between the leading uint64 size and the trailing size and magic (24 bytes); each is a uint64
     * length followed by a uint32 ID and the value.
     */
    static ByteBuffer sliceBlock(ByteBuffer signingBlock, int blockId) throws IOException {
        ByteBuffer pairs = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) pairs).limit(signingBlock.capacity() - 24);
        ((Buffer) pairs).position(8);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("Insufficient data to read size of ID-value pair");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("ID-value pair size out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            if (pairs.getInt() == blockId) {
                return slice(pairs, (int) length - 4);
            }
            ((Buffer) pairs).position(next);
        }
        throw new IOException("No block with ID " + Integer.toHexString(blockId) + " in APK Signing Block");
    }

    private static ByteBuffer slice(ByteBuffer source, int length) {
        ByteBuffer result = source.slice().order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) result).limit(length);
        ((Buffer) source).position(source.position() + length);
        return result.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
