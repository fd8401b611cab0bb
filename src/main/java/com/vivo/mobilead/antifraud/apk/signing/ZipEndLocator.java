package com.vivo.mobilead.antifraud.apk.signing;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Support class for zip end locator
 */
final class ZipEndLocator {
  public ZipEndLocator(){
  }

  /**
   * ZIP64 locator 标记（按大端读取）
   */
  private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
  /**
   * 给出注释最大能占的空间大小；
   * 因为注释长度字段是2个字节,最大0xFFFF,即不能超过64k；
   */
  private static final int MAX_COMMENT_LENGTH = (1 << 16) - 1;
  /**
   * min length of EOCD
   */
  private static final int MIN_EOCD_SIZE = 22;
  /**
   * ZIP64 locator 所占长度
   */
  private static final int ZIP64_LOCATOR_OFFSET = 20;
  private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
  private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
  private static final int COMMENT_LENGTH_OFFSET = 20;

  private static final int EOCD_SIGNATURE = 0x06054b50;

  public static final boolean hasZip64Locator(RandomAccessFile apk, long centralDirOffset) throws IOException {
    long locatorOffset = centralDirOffset - ZIP64_LOCATOR_OFFSET;
    if (locatorOffset < 0) {
      return false;
    }

    apk.seek(locatorOffset);
    int signature = apk.readInt();
    return
        signature == ZIP64_LOCATOR_SIGNATURE;
  }

  public static long getCentralDirectorySize(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
  }

  public static long getCentralDirectoryOffset(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
  }

  private static long readUnsignedInt(ByteBuffer buffer, int offset) {
    return buffer.getInt(offset) & 0xffffffffL;
  }

  /**
   * find EOCD
   *
   * @param apk apk file
   * @return EOCD buffer and its offset in the file, or null if not found
   * @throws IOException Read apk Exception
   */
  public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile apk) throws IOException {
    if (apk.length() < MIN_EOCD_SIZE) {
      return null;
    }
    /*
      首先判断空注释时(注释长度为0)的EOCD地址；
      若结果为空，则尝试用最大注释长度来寻找EOCD地址
     */
    Pair<ByteBuffer, Long> result = searchEocd(apk, 0);
    if (result != null) {
      return result;
    }
    return searchEocd(apk, MAX_COMMENT_LENGTH);
  }

  /**
   * search eocd from apk by EOCD signature
   *
   * @param apk         zip file
   * @param maxCommLen max length for EOCD comment
   * @return EOCD buffer and its offset in the file, or null if not found
   * @throws IOException Read apk exception
   */
  private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile apk, int maxCommLen) throws IOException {
    if (maxCommLen < 0 || maxCommLen > MAX_COMMENT_LENGTH) {
      throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 77) + maxCommLen);
    }
    /*
          读取长度和位置：
              读取的长度 = min(maxCommLen, 文件长度 - MIN_EOCD_SIZE) + MIN_EOCD_SIZE；
              读取的位置 = 文件长度 - 读取的长度，即从文件尾向前读取；
          0<=maxCommLen<=65535;
      */
    long fileLength = apk.length();
    if (fileLength < MIN_EOCD_SIZE) {
      return null;
    }
    int readLength = (int) Math.min(maxCommLen, fileLength - MIN_EOCD_SIZE);

    ByteBuffer buffer = ByteBuffer.allocate(MIN_EOCD_SIZE + readLength);
    /*
     * EOCD fields are little-endian.
     */
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    long bufferPos = fileLength - buffer.capacity();
    apk.seek(bufferPos);
    apk.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

    int eocdIndex = findEocdOffset(buffer);
    if (eocdIndex == -1) {
      return null;
    }

    buffer.position(eocdIndex);
    /*
      Sub sequence of the buffer,from the eocd offset to the end.
     */
    ByteBuffer eocdBuffer = buffer.slice();
    eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
    return Pair.create(eocdBuffer, bufferPos + (long) eocdIndex);
  }

  private static int findEocdOffset(ByteBuffer buffer) {
    checkLittleEndian(buffer);

    int maxCommentStart = buffer.capacity() - MIN_EOCD_SIZE;
    if (maxCommentStart < 0) {
      return -1;
    }
    int maxComment = Math.min(maxCommentStart, MAX_COMMENT_LENGTH);

    for (int i = 0; i <= maxComment; i++) {
      int eocdOffset = maxCommentStart - i;
      int signatureInt = buffer.getInt(eocdOffset);
      if (signatureInt == EOCD_SIGNATURE) {
        int commentLen = readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);
        if (commentLen == i) {
          return eocdOffset;
        }
      }
    }

    return -1;
  }

  private static void checkLittleEndian(ByteBuffer buffer) {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 92));
    }
  }

  private static int readUnsignedShort(ByteBuffer buffer, int offset) {
    return buffer.getShort(offset) & 0xffff;
  }
}
