package androidx.core.view;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Each overload calls one platform API that exists only on newer Android releases; callers must
 * check the device API level before calling, or class verification and the call fail on older
 * devices.
 */
public abstract class ContentInfoCompat$$ExternalSyntheticApiModelOutline0 {
    public static void m(Notification.Action.Builder builder, boolean z) {
        builder.setAuthenticationRequired(z);
    }

    public static void m(JobInfo.Builder builder) {
        // Always requests expedited execution; there is no way to pass false here.
        builder.setExpedited(true);
    }

    public static ContentInfo.Builder m(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void m(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void m(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void m(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
