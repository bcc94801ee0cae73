/*
 * Turns base64 characters into bytes in chunks, keeping its progress in the CodecState between
 * calls. Each alphabet character adds six bits to the work area, and every fourth one writes three
 * bytes. When the input ends, through padding or a negative length, a partial group of two or
 * three characters is flushed as one or two bytes.
 */
package com.galratix.android.lib.auth.util.codec;

/**
 * Base64 decoder (RFC 4648) that reads both the standard and the URL-safe alphabet, so JWT parts
 * (base64url without padding) decode too. Decoded bytes are written into the {@link CodecState}
 * buffer; a call with a negative length marks the end of the input.
 */
public class Base64 extends BaseNCodec {

    /**
     * Each alphabet character carries six bits, so four characters make three bytes.
     */
    private static final int BITS_PER_ENCODED_BYTE = 6;
    private static final int BYTES_PER_UNENCODED_BLOCK = 3;
    private static final int BYTES_PER_ENCODED_BLOCK = 4;
    private static final int MASK_8BITS = 0xff;
    private static final byte PAD = '=';

    /**
     * Indexed by character code; the highest alphabet character, 'z', is code 122, so 123 entries
     * are enough.
     */
    private static final byte[] DECODE_TABLE = new byte[123];

    static {
        // Any character not set below keeps -1 and is skipped while decoding.
        java.util.Arrays.fill(DECODE_TABLE, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < alphabet.length(); i++) {
            DECODE_TABLE[alphabet.charAt(i)] = (byte) i;
        }
        // '+' and '-' both mean 62, and '/' and '_' both mean 63, so one table serves the standard
        // and the URL-safe alphabet.
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['-'] = 62;
        DECODE_TABLE['/'] = 63;
        DECODE_TABLE['_'] = 63;
    }

    public Base64() {
        super(BYTES_PER_UNENCODED_BLOCK, BYTES_PER_ENCODED_BLOCK, 0, 0);
    }

    /**
     * inPos and inAvail select the slice of in to read; a negative inAvail reads nothing and only
     * triggers the final flush below.
     */
    public void decode(final byte[] in, int inPos, final int inAvail, final CodecState context) {
        // After end of input, later calls add nothing.
        if (context.eof) {
            return;
        }
        if (inAvail < 0) {
            context.eof = true;
        }
        for (int i = 0; i < inAvail; i++) {
            // The buffer returned here takes up to three bytes at context.pos.
            final byte[] buffer = ensureBufferSize(BYTES_PER_UNENCODED_BLOCK, context);
            final byte b = in[inPos++];
            // Padding ends the input; any characters after it in this call are ignored.
            if (b == PAD) {
                context.eof = true;
                break;
            }
            // Bytes outside the table, including negative ones from non-ASCII input, are skipped
            // like unknown characters.
            if (b >= 0 && b < DECODE_TABLE.length) {
                final int result = DECODE_TABLE[b];
                if (result >= 0) {
                    // modulus counts the characters of the current group of four, and wraps to 0
                    // on the fourth.
                    context.modulus = (context.modulus + 1) % BYTES_PER_ENCODED_BLOCK;
                    context.ibitWorkArea = (context.ibitWorkArea << BITS_PER_ENCODED_BYTE) + result;
                    if (context.modulus == 0) {
                        // Only the low 24 bits of the work area are read, so bits from earlier
                        // groups that are still higher up do not matter.
                        buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 16) & MASK_8BITS);
                        buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 8) & MASK_8BITS);
                        buffer[context.pos++] = (byte) (context.ibitWorkArea & MASK_8BITS);
                    }
                }
            }
        }
        // The last group may hold 2 or 3 characters (no padding): they give 1 or 2 bytes.
        if (context.eof && context.modulus != 0) {
            final byte[] buffer = ensureBufferSize(BYTES_PER_UNENCODED_BLOCK, context);
            // For example, "TWE" has values 19, 22 and 4, giving 79236. Shifting right by 2 gives
            // 19809, which writes the bytes 77 and 97 ("Ma"). "TQ" gives (19<<6)+16 = 1232, and
            // shifting right by 4 gives 77 ("M").
            switch (context.modulus) {
                case 2:
                    context.ibitWorkArea = context.ibitWorkArea >> 4;
                    buffer[context.pos++] = (byte) (context.ibitWorkArea & MASK_8BITS);
                    break;
                case 3:
                    context.ibitWorkArea = context.ibitWorkArea >> 2;
                    buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 8) & MASK_8BITS);
                    buffer[context.pos++] = (byte) (context.ibitWorkArea & MASK_8BITS);
                    break;
                default:
                    break;
            }
            // Resetting the count stops a second flush from writing the same bytes again.
            context.modulus = 0;
        }
    }
}
