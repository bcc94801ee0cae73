/*
 * Carries an app's identity, version, install and consent settings as one immutable parcelable
 * record. The first constructor checks and normalizes some inputs, while the second copies every
 * value as given, including the two fields the first one fixes. writeToParcel emits the fields
 * under numbered slots, between a start value taken at the beginning and passed back at the end.
 * Nullable boxed and list fields are skipped when null.
 */
package app.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.c_2;

import java.util.ArrayList;
import java.util.List;

import parcel.AppMetadataCreator;
import safeparcel.AbstractSafeParcelable;
import util.Preconditions;

public final class AppMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator(14);
    public final String appId;
    public final String gmpAppId;
    public final String appInstanceId;
    public final long sessionTimeout;
    public final String appVersion;
    public final long installTime;
    public final long firstOpenTime;
    public final String appName;
    public final boolean collectionEnabled;
    public final boolean adIdCollectionEnabled;
    public final String timeZoneOffset;
    /**
     * Always 0 when built through the first constructor; only the all-field constructor can set
     * another value.
     */
    public final long maxEventsPerSession;
    public final long sessionIndex;
    public final int eventCount;
    public final boolean analyticsEnabled;
    public final boolean consentGranted;
    public final String platform;
    /**
     * Boxed so it can be null; a null value writes nothing under slot 21 rather than writing
     * false.
     */
    public final Boolean measurementEnabled;
    public final long lastEventTime;
    /**
     * Raw list written with writeStringList, so each element must be a String or writing fails
     * with a ClassCastException; a null list writes nothing under slot 23.
     */
    public final List userProperties;
    /**
     * Always null from the first constructor.
     */
    public final String deepLinkUrl;
    public final String installSource;
    public final String installReferrer;
    public final String installVersion;
    public final boolean isInstantApp;
    public final long appStoreId;
    public final int targetSdk;
    public final String sdkVersion;
    public final int buildId;
    public final long openedTime;
    public final String locale;
    public final String firebaseId;

    /**
     * Checks appId with Preconditions.checkNotEmpty before storing it. Its parameter order differs
     * from the all-field constructor: sessionTimeout follows appInstanceId here, and there are no
     * maxEventsPerSession or deepLinkUrl arguments.
     */
    public AppMetadata(String appId, String gmpAppId, String appInstanceId, long sessionTimeout, String appVersion, long installTime, long firstOpenTime, String appName, boolean collectionEnabled, boolean adIdCollectionEnabled, String timeZoneOffset, long sessionIndex, int eventCount, boolean analyticsEnabled, boolean consentGranted, String platform, Boolean measurementEnabled, long lastEventTime, List userProperties, String installSource, String installReferrer, String installVersion, boolean isInstantApp, long appStoreId, int targetSdk, String sdkVersion, int buildId, long openedTime, String locale, String firebaseId) {
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for both null and "", so either is stored as null. Example: a
        // gmpAppId of "" becomes null, and empty and missing look alike.
        this.gmpAppId = TextUtils.isEmpty(gmpAppId) ? null : gmpAppId;
        this.appInstanceId = appInstanceId;
        this.sessionTimeout = sessionTimeout;
        this.appVersion = appVersion;
        this.installTime = installTime;
        this.firstOpenTime = firstOpenTime;
        this.appName = appName;
        this.collectionEnabled = collectionEnabled;
        this.adIdCollectionEnabled = adIdCollectionEnabled;
        this.timeZoneOffset = timeZoneOffset;
        // Fixed at zero because the argument list has no value for it.
        this.maxEventsPerSession = 0L;
        this.sessionIndex = sessionIndex;
        this.eventCount = eventCount;
        this.analyticsEnabled = analyticsEnabled;
        this.consentGranted = consentGranted;
        this.platform = platform;
        this.measurementEnabled = measurementEnabled;
        this.lastEventTime = lastEventTime;
        this.userProperties = userProperties;
        this.deepLinkUrl = null;
        this.installSource = installSource;
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.isInstantApp = isInstantApp;
        this.appStoreId = appStoreId;
        this.targetSdk = targetSdk;
        this.sdkVersion = sdkVersion;
        this.buildId = buildId;
        this.openedTime = openedTime;
        this.locale = locale;
        this.firebaseId = firebaseId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed back to c_2.O after the last field, so every write
        // below must stay between these two calls.
        int headerStart = c_2.N(20293, parcel);
        c_2.K(parcel, 2, this.appId);
        c_2.K(parcel, 3, this.gmpAppId);
        c_2.K(parcel, 4, this.appInstanceId);
        c_2.K(parcel, 5, this.appVersion);
        // Each fixed-size value is preceded by a call with its slot number and a width that
        // matches the write that follows: 8 before each writeLong, 4 before each writeInt.
        c_2.P(parcel, 6, 8);
        parcel.writeLong(this.installTime);
        c_2.P(parcel, 7, 8);
        parcel.writeLong(this.firstOpenTime);
        c_2.K(parcel, 8, this.appName);
        c_2.P(parcel, 9, 4);
        // Booleans go out as ints: true writes 1 and false writes 0.
        parcel.writeInt(this.collectionEnabled ? 1 : 0);
        c_2.P(parcel, 10, 4);
        parcel.writeInt(this.adIdCollectionEnabled ? 1 : 0);
        // sessionTimeout goes to slot 11, after the two flags, not in field order.
        c_2.P(parcel, 11, 8);
        parcel.writeLong(this.sessionTimeout);
        c_2.K(parcel, 12, this.timeZoneOffset);
        c_2.P(parcel, 13, 8);
        parcel.writeLong(this.maxEventsPerSession);
        c_2.P(parcel, 14, 8);
        parcel.writeLong(this.sessionIndex);
        c_2.P(parcel, 15, 4);
        parcel.writeInt(this.eventCount);
        c_2.P(parcel, 16, 4);
        parcel.writeInt(this.analyticsEnabled ? 1 : 0);
        // Slot numbers skip 17, 20 and 33; nothing is written for them.
        c_2.P(parcel, 18, 4);
        parcel.writeInt(this.consentGranted ? 1 : 0);
        c_2.K(parcel, 19, this.platform);
        Boolean bool = this.measurementEnabled;
        // Written only when non-null, so the slot is simply absent when the value is unknown.
        if (bool != null) {
            c_2.P(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        c_2.P(parcel, 22, 8);
        parcel.writeLong(this.lastEventTime);
        List list = this.userProperties;
        if (list != null) {
            // The list gets its own start value, which is passed to c_2.O right after the strings,
            // so it sits nested inside the outer pair of calls.
            int listHeaderStart = c_2.N(23, parcel);
            parcel.writeStringList(list);
            c_2.O(listHeaderStart, parcel);
        }
        c_2.K(parcel, 24, this.deepLinkUrl);
        c_2.K(parcel, 25, this.installSource);
        c_2.K(parcel, 26, this.installReferrer);
        c_2.K(parcel, 27, this.installVersion);
        c_2.P(parcel, 28, 4);
        parcel.writeInt(this.isInstantApp ? 1 : 0);
        c_2.P(parcel, 29, 8);
        parcel.writeLong(this.appStoreId);
        c_2.P(parcel, 30, 4);
        parcel.writeInt(this.targetSdk);
        c_2.K(parcel, 31, this.sdkVersion);
        c_2.P(parcel, 32, 4);
        parcel.writeInt(this.buildId);
        c_2.P(parcel, 34, 8);
        parcel.writeLong(this.openedTime);
        c_2.K(parcel, 35, this.locale);
        c_2.K(parcel, 36, this.firebaseId);
        c_2.O(headerStart, parcel);
    }

    /**
     * All-field constructor that stores each argument unchanged. It does no appId check and no
     * empty-to-null mapping, and maxEventsPerSession and deepLinkUrl come from the caller. Its
     * parameters follow the slot order used by writeToParcel, with sessionTimeout after
     * adIdCollectionEnabled.
     */
    public AppMetadata(String appId, String gmpAppId, String appInstanceId, String appVersion, long installTime, long firstOpenTime, String appName, boolean collectionEnabled, boolean adIdCollectionEnabled, long sessionTimeout, String timeZoneOffset, long maxEventsPerSession, long sessionIndex, int eventCount, boolean analyticsEnabled, boolean consentGranted, String platform, Boolean measurementEnabled, long lastEventTime, ArrayList userProperties, String deepLinkUrl, String installSource, String installReferrer, String installVersion, boolean isInstantApp, long appStoreId, int targetSdk, String sdkVersion, int buildId, long openedTime, String locale, String firebaseId) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
        this.appInstanceId = appInstanceId;
        this.sessionTimeout = sessionTimeout;
        this.appVersion = appVersion;
        this.installTime = installTime;
        this.firstOpenTime = firstOpenTime;
        this.appName = appName;
        this.collectionEnabled = collectionEnabled;
        this.adIdCollectionEnabled = adIdCollectionEnabled;
        this.timeZoneOffset = timeZoneOffset;
        this.maxEventsPerSession = maxEventsPerSession;
        this.sessionIndex = sessionIndex;
        this.eventCount = eventCount;
        this.analyticsEnabled = analyticsEnabled;
        this.consentGranted = consentGranted;
        this.platform = platform;
        this.measurementEnabled = measurementEnabled;
        this.lastEventTime = lastEventTime;
        this.userProperties = userProperties;
        this.deepLinkUrl = deepLinkUrl;
        this.installSource = installSource;
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.isInstantApp = isInstantApp;
        this.appStoreId = appStoreId;
        this.targetSdk = targetSdk;
        this.sdkVersion = sdkVersion;
        this.buildId = buildId;
        this.openedTime = openedTime;
        this.locale = locale;
        this.firebaseId = firebaseId;
    }
}
