/*
 * Builds a switch table sized to the Z7.c_2 constants, setting entry 0 to 1 and leaving every
 * other entry at 0.
 */
package app.airship.locking;

public abstract class LockStateMapper {
    // Switch table for the Z7.c_2 enum constants.
    public static final int[] $SwitchMap$Z7$c_2;

    static {
        int[] map = new int[Z7.c_2.values().length];
        try {
            O4.y_2 constant = Z7.c_2.C;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$Z7$c_2 = map;
    }
}
