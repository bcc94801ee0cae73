/*
 * Holds a value that may be absent, with null meaning empty. The no-argument constructor makes an
 * empty instance, the one-argument constructor rejects null, and getValue throws
 * NoSuchElementException when empty, so callers should check isPresent first.
 */
package app.ui.hooks;

import java.util.NoSuchElementException;

public final class OptionalValue {
    public final Object value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(Object obj) {
        if (obj != null) {
            this.value = obj;
            return;
        }
        throw new NullPointerException("value for optional is empty.");
    }

    public final Object getValue() {
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        throw new NoSuchElementException("No value present");
    }

    public final boolean isPresent() {
        return this.value != null;
    }
}
