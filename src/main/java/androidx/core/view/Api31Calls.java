/*
 * Static one-line forwards to builder methods of Notification.Action, JobInfo and ContentInfo.
 * newContentInfoBuilder creates the ContentInfo.Builder, and setFlags, setExtras and setLinkUri
 * then change it in place until the caller builds it.
 */
package androidx.core.view;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Each method calls one platform API that exists only from Android 12 (API 31) on; callers must
 * check the device API level before calling, or class verification and the call fail on older
 * devices.
 */
public abstract class Api31Calls {
    /**
     * Only changes the given builder and returns nothing, so the caller keeps chaining on its own
     * reference.
     */
    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean required) {
        builder.setAuthenticationRequired(required);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Always requests expedited execution; there is no way to pass false here.
        builder.setExpedited(true);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        // source is passed on unchecked and should be one of ContentInfo's SOURCE_ constants.
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        // Replaces the builder's flags and does not add to any flags set earlier.
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
