/*
 * Adapts three kinds of byte source to java.io.InputStream, chosen by kind. Kind 0 is a
 * ByteBuffer, kind 1 is a Buffer read directly, and kind 2 is a Source refilled from its upstream
 * source up to 8192 bytes at a time. Each override casts stream according to kind, so kind and the
 * runtime type of stream must agree or a ClassCastException follows. Only kind 0 supports mark and
 * reset; the other kinds fall back to InputStream's defaults. Single-byte reads return 0 to 255,
 * or -1 at the end of data.
 */
package com.google.protobuf

import buffers.Buffer
import buffers.BufferedSource
import buffers.Source
import checks.ArrayChecks
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.InvalidMarkException

class k1_2 private constructor(
    val kind: Int,
    val stream: Any,
) : InputStream() {
    /**
     * The ByteBuffer slice shares the bytes of the given value's a buffer but has its own position
     * and mark, so reading here does not move the original.
     */
    constructor(buffer: l1_2) : this(0, buffer.a.slice())

    /**
     * The caller passes kind 1 or 2, which decides whether stream is later cast to Buffer or to
     * Source.
     */
    constructor(buffer: BufferedSource, kind: Int) : this(kind, buffer)

    @Throws(IOException::class)
    override fun available(): Int =
        when (kind) {
            0 -> (stream as ByteBuffer).remaining()
            // Clamps the Long size to the Int range; a buffer of 3000000000 bytes reports
            // 2147483647.
            1 -> minOf((stream as Buffer).size, Int.MAX_VALUE.toLong()).toInt()
            else -> (stream as Source).run {
                if (closed) {
                    throw IOException("closed")
                }
                // Counts only bytes already buffered and never pulls from the upstream source.
                minOf(buffer.size, Int.MAX_VALUE.toLong()).toInt()
            }
        }

    @Throws(IOException::class)
    override fun close() {
        when (kind) {
            1 -> noOp()
            2 -> (stream as Source).close()
            else -> super.close()
        }
    }

    override fun mark(readLimit: Int) {
        when (kind) {
            0 -> (stream as ByteBuffer).mark()
            else -> super.mark(readLimit)
        }
    }

    override fun markSupported(): Boolean =
        when (kind) {
            0 -> true
            else -> super.markSupported()
        }

    @Throws(IOException::class)
    override fun read(): Int =
        when (kind) {
            0 -> (stream as ByteBuffer).run {
                // Masking with 255 turns a signed byte such as -1 into 255, which leaves -1 free
                // to signal the end of data.
                if (hasRemaining()) get().toInt() and 255 else -1
            }
            1 -> (stream as Buffer).run {
                if (size > 0L) readByte().toInt() and 255 else -1
            }
            else ->
                (stream as Source).run {
                    if (closed) {
                        throw IOException("closed")
                    }
                    // An empty buffer is first refilled with up to 8192 bytes; -1 from the
                    // upstream source means the end of data.
                    if (buffer.size == 0L && source.read(buffer, 8192L) == -1L) {
                        -1
                    } else {
                        buffer.readByte().toInt() and 255
                    }
                }
        }

    @Throws(IOException::class)
    override fun read(
        data: ByteArray,
        offset: Int,
        byteCount: Int,
    ): Int =
        when (kind) {
            0 ->
                (stream as ByteBuffer).run {
                    if (hasRemaining()) {
                        // Copies at most what remains: with 5 bytes left and byteCount 10, it
                        // copies 5 bytes and returns 5; with none left, it returns -1.
                        minOf(byteCount, remaining()).also {
                            get(data, offset, it)
                        }
                    } else {
                        -1
                    }
                }

            1 -> (stream as Buffer).read(data, offset, byteCount)
            else -> (stream as Source).run {
                if (closed) {
                    throw IOException("closed")
                }
                ArrayChecks.checkOffsetAndCount(data.size, offset, byteCount)
                if (buffer.size == 0L && source.read(buffer, 8192L) == -1L) {
                    -1
                } else {
                    buffer.read(data, offset, byteCount)
                }
            }
        }

    @Throws(IOException::class)
    override fun reset() {
        when (kind) {
            0 -> {
                // ByteBuffer.reset throws InvalidMarkException when no mark is set, and it is
                // rethrown as the IOException that InputStream.reset declares.
                try {
                    (stream as ByteBuffer).reset()
                } catch (e: InvalidMarkException) {
                    throw IOException(e)
                }
            }

            else -> super.reset()
        }
    }

    override fun toString(): String =
        when (kind) {
            1, 2 -> "${stream}.inputStream()"
            else -> super.toString()
        }

    private fun noOp() {}
}
