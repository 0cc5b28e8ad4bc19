/*
 * Holds a ByteBuffer by reference in buffer, set once at construction.
 */
package app.source;

import java.nio.ByteBuffer;

/**
 * A [ByteBuffer] source.
 */
public final class ByteBufferSource extends a.a_2 {
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
