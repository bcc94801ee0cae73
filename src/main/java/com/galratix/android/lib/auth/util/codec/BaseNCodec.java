package com.galratix.android.lib.auth.util.codec;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N encoders and decoders.
 *
 */
public abstract class BaseNCodec {

    /**
     * Holds the state of an encoding or decoding operation.
     *
     */
    public static class CodecState {
        public byte[] buffer;
        public boolean eof;
        public int ibitWorkArea;
        public int modulus;

        public int pos;
        public int readPos;

        /**
         * Returns a String useful for debugging (especially within a debugger.)
         *
         * @return a String useful for debugging.
         */
        @SuppressWarnings("boxing") // OK to ignore boxing here
        @Override
        public String toString() {
            // currentLinePos and lbitWorkArea have no fields here, so they always print as 0.
            return String.format(
                    "%s[buffer=%s, currentLinePos=%s, eof=%s, " + "ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, "
                            + "readPos=%s]", CodecState.class.getSimpleName(), Arrays.toString(buffer), 0, eof,
                    ibitWorkArea, 0L, modulus, pos, readPos);
        }
    }

    private static final int DEFAULT_BUFFER_RESIZE_FACTOR = 2;

    /**
     * Defines the default buffer size - currently {@value}
     */
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    /**
     * @param unencodedBlockSize
     *                               the size of an unencoded block (e.g. Base64 = 3)
     * @param encodedBlockSize
     *                               the size of an encoded block (e.g. Base64 = 4)
     * @param lineLength
     *                               if > 0, use chunking with a length {@code lineLength}
     * @param chunkSeparatorLength
     *                               the chunk separator length, if relevant
     */
    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int chunkSeparatorLength) {
        // Chunking needs both a positive line length and a positive separator length; with either
        // at zero or below, no line splitting applies.
        final boolean useChunking = lineLength > 0 && chunkSeparatorLength > 0;
        if (useChunking) {
            // The result is not kept.
            final int blocksPerLine = lineLength / encodedBlockSize;
        }
    }

    /**
     * Ensures that the buffer has room for {@code size} bytes, doubling it by the
     * {@link #DEFAULT_BUFFER_RESIZE_FACTOR} when it is too small.
     *
     * @param size
     *                    the number of bytes required
     * @param context
     *                    the context to be used
     * @return the byte[] buffer
     */
    public byte[] ensureBufferSize(final int size, final CodecState context) {
        // Room is measured from pos, not from the start, so bytes already written before pos are
        // kept.
        if (context.buffer != null && context.buffer.length >= context.pos + size) {
            return context.buffer;
        }
        // A first call allocates 8192 bytes and resets both positions; later calls double the size
        // and keep positions.
        if (context.buffer == null) {
            context.buffer = new byte[DEFAULT_BUFFER_SIZE];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Doubling happens once per call, so a request larger than twice the current length
            // still returns a buffer that is too small, e.g. 8192 bytes with pos 0 and size 20000
            // gives 16384.
            final byte[] b = new byte[context.buffer.length * DEFAULT_BUFFER_RESIZE_FACTOR];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

}
