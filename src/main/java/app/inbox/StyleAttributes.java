/*
 * Holds six attribute ids in a single public static array.
 */
package app.inbox;

public abstract class StyleAttributes {
    public static final int[] attributeIds = {2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872};
}
