/*
 * One-argument function that turns a Context into text. It reads the source's o0_2 text entry and
 * passes its B and C fields with the context to K.f_2.D. Kind 0 expects an r7.I_2 source; every
 * other kind expects an r7.M_2.
 */
package app.sync;

import android.content.Context;

public final class ContextTextLambda extends V9.l implements U9.b_2 {
    public final D4.a_2 source;
    public final int kind;

    public ContextTextLambda(D4.a_2 source, int kind) {
        super(1);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object a(Object value) {
        switch (this.kind) {
            case 0:
                Context context = (Context) value;
                V9.k_2.f(context, "context");
                // Throws ClassCastException if the source is not an r7.I_2.
                r7.I_2 info = (r7.I_2) this.source;
                r7.o0_2 text = info.E;
                String resolved = K.f_2.D(context, text.B, text.C);
                // Falls back to the info's own text when nothing resolves
                return resolved == null ? info.F : resolved;
            default:
                Context context2 = (Context) value;
                V9.k_2.f(context2, "context");
                r7.o0_2 text2 = ((r7.M_2) this.source).E;
                // This branch has no fallback, so a null from K.f_2.D is returned as is.
                return K.f_2.D(context2, text2.B, text2.C);
        }
    }
}
