/*
 * A two-key map of tab and screen_location, filled at construction and returned by
 * getValuesByTabIndex.
 */
package com.galratix.app.store.analytics;

import java.util.HashMap;

public final class TabValues extends HashMap<String, String> {
    public TabValues(String tab, String screenLocation) {
        put("tab", tab);
        put("screen_location", screenLocation);
    }
}
