/*
 * Stand-in for Airship's privacy manager (Airship is not served here): the enabled features as bit
 * flags, kept in the preference store.
 */
package com.urbanairship;

public class PrivacyManager {
    private static final String KEY = "com.urbanairship.PrivacyManager.enabledFeatures";
    private final PreferenceDataStore dataStore;
    public int currentValue;

    public PrivacyManager(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
        this.currentValue = dataStore.getInt(KEY, 0);
    }

    public static int combine(int[] features) {
        int value = 0;
        for (int feature : features) {
            value |= feature;
        }
        return value;
    }

    public void update(int features) {
        currentValue = features;
        dataStore.put(KEY, features);
    }

    public void disable(int features) {
        update(currentValue & ~features);
    }
}
