/*
 * Wraps another InputStream and passes every read, skip and close call straight to it. The only
 * state it adds is remaining, which available() returns. It starts at 2^30 and is set to 0 the
 * first time any of the three read methods gets -1 from the wrapped stream. Callers that size
 * buffers or loop on available() therefore see a large positive value until end of stream has been
 * reached by a read.
 */
package app.source;

import java.io.IOException;
import java.io.InputStream;

/**
 * An [InputStream] whose available() reports [remaining], which drops to 0 once the end of the stream is reached.
 */
public final class LimitedInputStream extends InputStream {
    public final int mode;
    public final InputStream stream;
    /**
     * Not decremented as bytes are consumed; it only ever holds its starting value or 0.
     */
    public int remaining;

    public LimitedInputStream(InputStream inputStream, int mode) {
        this.mode = mode;
        this.stream = inputStream;
        // 1073741824 is 2^30. For a 5-byte wrapped stream, available() stays 1073741824 through
        // five single-byte reads and becomes 0 only after the sixth read returns -1.
        this.remaining = 1073741824;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        switch (this.mode) {
            case 0:
                int read = this.stream.read();
                if (read == -1) {
                    this.remaining = 0;
                }
                return read;
            default:
                int read2 = this.stream.read();
                if (read2 == -1) {
                    this.remaining = 0;
                }
                return read2;
        }
    }

    @Override // java.io.InputStream
    public final long skip(long count) throws IOException {
        switch (this.mode) {
            case 0:
                // Skipping past the end leaves remaining unchanged; only a read returning -1 sets
                // it to 0.
                return this.stream.skip(count);
            default:
                return this.stream.skip(count);
        }
    }

    @Override // java.io.InputStream
    public final int available() {
        switch (this.mode) {
            case 0:
                return this.remaining;
            default:
                return this.remaining;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                this.stream.close();
                return;
            default:
                this.stream.close();
                return;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        switch (this.mode) {
            case 0:
                int read = this.stream.read(buffer);
                if (read == -1) {
                    this.remaining = 0;
                }
                return read;
            default:
                int read2 = this.stream.read(buffer);
                if (read2 == -1) {
                    this.remaining = 0;
                }
                return read2;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        switch (this.mode) {
            case 0:
                int read = this.stream.read(buffer, offset, length);
                if (read == -1) {
                    this.remaining = 0;
                }
                return read;
            default:
                int read2 = this.stream.read(buffer, offset, length);
                if (read2 == -1) {
                    this.remaining = 0;
                }
                return read2;
        }
    }
}
