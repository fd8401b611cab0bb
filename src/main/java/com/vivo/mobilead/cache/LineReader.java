/*
 * Reads newline-terminated lines from a byte stream through its own buffer, and accepts only
 * IoUtils.CHARSET. readLine first looks for a newline among the bytes already buffered, and only
 * when none is found gathers bytes across refills into a growing ByteArrayOutputStream. fillBuffer
 * throws EOFException at end of stream, so a final line with no newline is never returned.
 * readLine and close both lock on the stream.
 */
package com.vivo.mobilead.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {


    private final Charset charset;

    private final InputStream stream;

    /**
     * Set to null by close; readLine treats a null buffer as a closed reader.
     */
    private byte[] buffer;

    /**
     * The bytes from pos up to end are the unread part of buffer.
     */
    private int pos;

    /**
     * Set to -1 before each refill and left at -1 only when that refill reaches end of stream,
     * which hasReachedEof reports.
     */
    private int end;

    
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }


    /**
     * Only a negative capacity is rejected, and the charset must equal IoUtils.CHARSET.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 59));
        }

        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

  
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }


    public String readLine() throws IOException {
        synchronized (stream) {

            if (buffer == null) {
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 84));
            }
            if (pos >= end) {
                fillBuffer();
            }


            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // A \r just before the \n is dropped when it is itself unread: for buffered
                    // bytes "ab\r\n" the line is "ab", and pos moves past the \n.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }


            // Sized to the carried-over bytes plus 80. The toString override drops a trailing \r,
            // which covers a \r\n split across two refills, where the \r is copied before the \n
            // is found.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            while (true) {
                out.write(buffer, pos, end - pos);

                end = -1;
                fillBuffer();

                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }


    public boolean hasReachedEof() {
        return end == -1;
    }

    private void fillBuffer() throws IOException {

        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
