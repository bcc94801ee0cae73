/*
 * An immutable pair of a scroll position and an internal-scroll flag, with value equality over
 * both fields.
 */
package app.views;

public final class PagerScrollEvent {
    public final int position;
    public final boolean internalScroll;

    public PagerScrollEvent(int position, boolean internalScroll) {
        this.position = position;
        this.internalScroll = internalScroll;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PagerScrollEvent)) return false;
        PagerScrollEvent that = (PagerScrollEvent) other;
        return position == that.position && internalScroll == that.internalScroll;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(position);
        // Position 3 with internalScroll true hashes to 3*31 + 1231 = 1324, since
        // Boolean.hashCode(true) is 1231.
        result = result * 31 + Boolean.hashCode(internalScroll);
        return result;
    }

    @Override
    public final String toString() {
        // The flag is printed under the label isInternalScroll.
        return "PagerScrollEvent(position=" + position + ", isInternalScroll=" + internalScroll + ')';
    }
}
