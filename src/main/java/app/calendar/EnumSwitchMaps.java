/*
 * Fills two static int tables when the class loads, sized by the arrays that y.e_2.e(5) and
 * y.e_2.e(7) return. Entry i holds i for i from 1 to 4 in firstMap and from 1 to 6 in secondMap,
 * and entry 0 stays 0.
 */
package app.calendar;

public abstract class EnumSwitchMaps {
    public static final int[] firstMap;
    public static final int[] secondMap;

    static {
        int[] firstEnumArray = new int[y.e_2.e(5).length];
        firstMap = firstEnumArray;
        try {
            // Each write has its own try, so a NoSuchFieldError skips only that entry. The arrays
            // need at least 5 and 7 slots, because ArrayIndexOutOfBoundsException is not caught
            // here and would fail class initialization.
            firstEnumArray[1] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            EnumSwitchMaps.firstMap[2] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            EnumSwitchMaps.firstMap[3] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            EnumSwitchMaps.firstMap[4] = 4;
        }
        catch(NoSuchFieldError ignored) {
        }

        int[] secondEnumArray = new int[y.e_2.e(7).length];
        secondMap = secondEnumArray;
        try {
            secondEnumArray[1] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            EnumSwitchMaps.secondMap[2] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            EnumSwitchMaps.secondMap[3] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            EnumSwitchMaps.secondMap[4] = 4;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            EnumSwitchMaps.secondMap[5] = 5;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            EnumSwitchMaps.secondMap[6] = 6;
        }
        catch(NoSuchFieldError ignored) {
        }
    }
}
