/*
 * Holds one int per EnumSupport.values(3) constant, with the first three set to 1, 2 and 3.
 */
package app.views;

import app.enums.EnumSupport;

// Maps enum ordinals to switch case indices.
public abstract class EnumIndexMap {
    /**
     * Slots past the third stay 0.
     */
    public static final int[] ordinals;

    static {
        ordinals = new int[EnumSupport.values(3).length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
