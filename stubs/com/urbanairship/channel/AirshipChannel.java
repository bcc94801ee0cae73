/*
 * Stand-in for Airship's channel (Airship is not served here): the device's tags, kept in the
 * preference store; an update job only records when the channel was last brought up to date.
 */
package com.urbanairship.channel;

import android.text.TextUtils;

import com.urbanairship.PreferenceDataStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AirshipChannel {
    private static final String TAGS = "com.urbanairship.push.TAGS";
    private final PreferenceDataStore dataStore;

    public AirshipChannel(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public Set<String> getTags() {
        String tags = dataStore.getString(TAGS, "");
        return tags.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(tags.split("\n")));
    }

    public void setTags(Set<String> tags) {
        dataStore.put(TAGS, TextUtils.join("\n", tags));
    }

    public void dispatchUpdateJob() {
        dataStore.put("com.urbanairship.push.LAST_UPDATE", String.valueOf(System.currentTimeMillis()));
    }
}
