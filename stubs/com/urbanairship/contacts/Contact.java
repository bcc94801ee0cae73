/*
 * Stand-in for Airship's contact (Airship is not served here): the named user id, kept in the
 * preference store.
 */
package com.urbanairship.contacts;

import com.urbanairship.PreferenceDataStore;

public class Contact {
    private static final String NAMED_USER_ID = "com.urbanairship.contacts.NAMED_USER_ID";
    private final PreferenceDataStore dataStore;

    public Contact(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void identify(String namedUserId) {
        dataStore.put(NAMED_USER_ID, namedUserId);
    }

    public void reset() {
        dataStore.put(NAMED_USER_ID, (String) null);
    }
}
