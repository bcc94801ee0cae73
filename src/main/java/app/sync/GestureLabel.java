/*
 * Zero-argument function that returns a fixed label string chosen by kind. The shared instances
 * NONE, PAUSE_STORY and RESUME_STORY use kinds 0, 1 and 2.
 */
package app.sync;

public final class GestureLabel extends V9.l implements U9.a_2 {
    public static final GestureLabel NONE = new GestureLabel(0, 0);
    public static final GestureLabel PAUSE_STORY = new GestureLabel(0, 1);
    public static final GestureLabel RESUME_STORY = new GestureLabel(0, 2);
    // Selects which label c() returns
    public final int kind;

    public GestureLabel(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 0:
                return "No gestures defined.";
            case 1:
                return "pause story";
            // Any kind other than 0 or 1 lands here, so it also yields the resume label.
            default:
                return "resume story";
        }
    }
}
