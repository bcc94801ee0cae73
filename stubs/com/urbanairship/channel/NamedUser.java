/*
 * Stand-in for Airship's named user (Airship is not served here): it holds the contact.
 */
package com.urbanairship.channel;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.contacts.Contact;

public class NamedUser {
    public final Contact contact;

    public NamedUser(PreferenceDataStore dataStore) {
        contact = new Contact(dataStore);
    }
}
