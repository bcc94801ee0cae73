/*
 * Builds, once at class load, a table from each ordinal of the SDK's API error enum to a small
 * case number. A switch can then select by the stable numbers 1 to 15 instead of by ordinals that
 * shift when the enum's constants are reordered. Ordinals that are not listed keep the array
 * default 0, which matches no case.
 */
package flutter.auth;

import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage;

public abstract class ErrorMessageSwitchMap
{
    /**
     * Sized from the enum's constant count at run time, so any ordinal present then indexes inside
     * the array.
     */
    public static final int[] caseByOrdinal = new int[DMMOpenAPIErrorMessage.values().length];

    static {
        // Each entry is guarded on its own: if the running enum lacks a constant, NoSuchFieldError
        // skips only that entry and the rest still load.
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210009.ordinal()] = 1;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210012.ordinal()] = 2;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210013.ordinal()] = 3;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            // Case numbers follow this listing order, not the numeric order of the codes, so
            // E210001 gets 4 after the three listed before it.
            caseByOrdinal[DMMOpenAPIErrorMessage.E210001.ordinal()] = 4;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210002.ordinal()] = 5;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210007.ordinal()] = 6;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210008.ordinal()] = 7;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210010.ordinal()] = 8;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210011.ordinal()] = 9;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210017.ordinal()] = 10;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210018.ordinal()] = 11;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210004.ordinal()] = 12;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210005.ordinal()] = 13;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210006.ordinal()] = 14;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            caseByOrdinal[DMMOpenAPIErrorMessage.E210019.ordinal()] = 15;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
    }
}
