package com.ads.optimize;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * LineReader 从{@link InputStream}中按行读取，只支持'\n'和'\r\n'为行结尾终止符。
 */
class LineReader implements Closeable {
    /**
     * The buffered bytes not yet returned always lie at buffer[pos..end).
     */
    private final InputStream stream;
    private byte[] buffer;
    private final Charset charset;
    private int pos;
    private int end;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * Rejects a null stream or charset, and any charset other than CharsetConstants.SUPPORTED, so
     * lines are only ever decoded with that one encoding.
     */
    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!(charset.equals(CharsetConstants.SUPPORTED))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        // Locks on the stream, as readLine does, so a close cannot interleave with a read. A null
        // buffer marks the reader closed, which makes a second close do nothing.
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fill()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fill();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = this.pos; i != this.end; ++i) {
                if (this.buffer[i] == '\n') {
                    // Drops the '\r' of a "\r\n" ending. The i != pos test keeps i - 1 in range.
                    // Example: "ab\r\n" at pos 0 gives lineEnd 2, the line "ab" and pos 4.
                    int lineEnd = (i != this.pos && this.buffer[i - 1] == '\r') ? i - 1 : i;
                    // The overload taking a charset name declares UnsupportedEncodingException,
                    // which is an IOException.
                    String res = new String(this.buffer, this.pos, lineEnd - this.pos,this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    // Strips one trailing '\r' here, because when "\r\n" is split across two fills
                    // the '\r' is the last byte written to out.
                    int length = (this.count > 0 && this.buf[this.count - 1] == '\r') ? this.count - 1 : this.count;
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Mark unterminated line in case fill() throws EOFException or IOException.
                this.end = -1;
                // At end of stream fill() throws EOFException, which propagates out of readLine.
                fill();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = this.pos; i != this.end; ++i) {
                    if (this.buffer[i] == '\n') {
                        // Skips an empty write when the LF is the first byte of the new fill.
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    private void fill() throws IOException {
        // Always refills from index 0. A result of -1 means end of stream and is reported as
        // EOFException rather than as a null line.
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = result;
    }
}
