/*
 * Holds the state of one reader for timestamp scanning: a timestamp adjuster, first and last time
 * values, flags and a byte buffer. Its helpers extract a clock value from a 9-byte field and read
 * big-endian ints.
 */
package app.components;

import app.extractor.ExtractorInput;
import app.util.ParsableByteArray;
import app.util.TimestampAdjuster;
import app.util.Util;

public final class PesReader {
    public boolean payloadWritten;
    public boolean ptsSeen;
    public boolean dtsSeen;
    public final int readerType;
    public final TimestampAdjuster timestampAdjuster;
    /**
     * -9223372036854775807L marks an unset time here, and readScrValue returns the same value on
     * failure.
     */
    public long firstTimeUs = -9223372036854775807L;
    public long lastTimeUs = -9223372036854775807L;
    public long lastStartTimeUs = -9223372036854775807L;
    public final ParsableByteArray dataBuffer = new ParsableByteArray();

    public PesReader(int readerType) {
        this.readerType = readerType;
        // Both branches build the same adjuster, with offset 0.
        switch (readerType){
            case 0:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                break;
            case 1:
            default:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                break;
        }
    }

    /**
     * Peeks nine bytes without consuming them and restores the position afterwards. Returns the
     * sentinel when fewer than nine bytes remain or a marker check fails. Otherwise it builds a
     * 33-bit value: 3 bits of byte 0 at bit 30 and 2 more at bit 28, byte 1 at bit 20, 5 bits of
     * byte 2 at bit 15 and 2 at bit 13, byte 3 at bit 5, and the top 5 bits of byte 4 at bit 0.
     */
    public static long readScrValue(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.position;
        if (parsableByteArray.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBytes = new byte[9];
        parsableByteArray.readBytes(scrBytes, 0, 9);
        parsableByteArray.setPosition(position);
        byte firstByte = scrBytes[0];
        long scrValue = -9223372036854775807L;
        // Marker bits must be set for a valid SCR field
        if ((firstByte & 196) == 68 && (scrBytes[2] & 4) == 4 && (scrBytes[4] & 4) == 4 && (scrBytes[5] & 1) == 1 && (scrBytes[8] & 3) == 3) {
            long high = (((((((firstByte & 56L) >> 3) << 30) | ((firstByte & 3L) << 28)) | ((scrBytes[1] & 255L) << 20)) | (((scrBytes[2] & 248L) >> 3) << 15)) | ((scrBytes[2] & 3L) << 13)) | ((scrBytes[3] & 255L) << 5);
            scrValue = ((scrBytes[4] & 248L) >> 3) | high;
        }
        return scrValue;
    }

    public static int readBigEndianInt(int offset, byte[] bytes) {
        int high = ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
        return (bytes[offset + 3] & 255) | high;
    }

    /**
     * Replaces the buffer contents with an empty array, records that the payload was handled, and
     * rewinds the input's peek position.
     */
    public final void resetPayload(ExtractorInput extractorInput) {
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        this.dataBuffer.reset(emptyBytes.length, emptyBytes);
        this.payloadWritten = true;
        extractorInput.peekBufferPosition = 0;
    }
}
