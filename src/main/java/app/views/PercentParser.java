package app.views;

import java.util.regex.Pattern;

public abstract class PercentParser {
    /**
     * Matches one to three digits followed by a percent sign, for example "50%".
     */
    public static final Pattern percentPattern = Pattern.compile("^\\d{1,3}%$");
    public static final Pattern nonDigitPattern = Pattern.compile("[^\\d.]");

    // Strips everything but digits and dots, then turns the percentage into a fraction.
    public static float parsePercent(String input) {
        // For example "50%" gives 0.5; input with no digits or dots makes parseFloat throw.
        return Float.parseFloat(nonDigitPattern.matcher(input).replaceAll("")) / 100.0f;
    }
}
