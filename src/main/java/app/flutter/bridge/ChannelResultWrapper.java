/*
 * Result callback whose behaviour depends on kind. Kind 0 ignores errors and, on success, stores
 * callback as a byte array in a CompoundButtonTintHelper's view. Any other kind encodes the
 * outcome into a ByteBuffer through the q_2 held in channel's D field and hands it to callback's
 * a.
 */
package app.flutter.bridge;

import java.nio.ByteBuffer;

import m9.p_2;
import m9.q_2;

public final class ChannelResultWrapper implements p_2 {
    public final Object channel, callback;
    /**
     * Decides how channel and callback are cast; a mismatched object throws ClassCastException.
     */
    public final int kind;

    public ChannelResultWrapper(int kind, Object channel, Object callback) {
        this.kind     = kind;
        this.channel  = channel;
        this.callback = callback;
    }

    private final void noop() {
    }

    private final void reportEmpty(String code, String message, Object details) {
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (kind) {
            case 0 -> reportEmpty(errorCode, errorMessage, errorDetails);
            default -> {
                q_2 codec = (q_2) ((z2.j_2) channel).D;
                Object[] objArr = {errorCode, errorMessage, errorDetails};
                ByteBuffer bufferC = codec.c.c((String)objArr[0], (String)objArr[1], objArr[2]);
                ((e9.g_2) callback).a(bufferC);
            }
        }
    }

    @Override
    public final void notImplemented() {
        switch (kind) {
            case 0 -> noop();
            // Signals not-implemented by passing a null buffer rather than an encoded one.
            default -> ((e9.g_2) callback).a((ByteBuffer) null);
        }
    }

    @Override
    public final void success(Object result) {
        switch (kind) {
            case 0 -> ((CompoundButtonTintHelper)channel).view = (byte[]) callback;
            default -> {
                q_2 codec = (q_2) ((z2.j_2) channel).D;
                ByteBuffer bufferA = codec.c.a(result);
                ((e9.g_2) callback).a(bufferA);
            }
        }
    }
}
