/*
 * Marks a JobInfo builder's job as expedited for the platform job scheduler.
 */
package app.font;

import android.app.job.JobInfo;

public abstract class JobUtils {
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
