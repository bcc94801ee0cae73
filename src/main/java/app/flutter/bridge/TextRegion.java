/*
 * Holds an id, text, four edge coordinates as doubles, colour and alpha ints, and a ByteBuffer in
 * final fields. The constructor assigns them without checks, so nulls and any edge order are kept
 * as given.
 */
package app.flutter.bridge;

import java.nio.ByteBuffer;

public final class TextRegion {
    public final double left, top, right, bottom;
    public final ByteBuffer data;
    public final String text;
    public final int  alpha, color, id;

    public TextRegion(int   id, String text, double left, double top,  double right,
            double bottom, int color, int   alpha, ByteBuffer data) {
        this.id      = id;
        this.text    = text;
        this.left    = left;
        this.top     = top;
        this.right   = right;
        this.bottom  = bottom;
        this.color   = color;
        this.alpha   = alpha;
        this.data    = data;
    }
}
