/*
 * Builds and posts a silent notification for one download, under a fixed id so that each post
 * replaces the same entry. initBuilder must run before notifyToManager, because it creates the
 * builder that notifyToManager builds. Calling initBuilder again cancels the posted entry and
 * starts a fresh builder. Tapping the notification opens a net-game or a regular detail screen for
 * contentId; when contentId is empty it carries an intent with no target.
 */
package com.galratix.app.store.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.NetGameDetailActivity;

import com.galratix.app.store.util.CommonUtil;

public final class DownloadNotification {

    public final NotificationManagerCompat manager;

    public final Context context;

    /**
     * Null until initBuilder runs, so calling notifyToManager first throws a NullPointerException.
     */
    public NotificationCompat.Builder builder;

    public final int id;

    public final String contentId;

    public final String fileName;

    public final boolean isAdult;

    public final boolean isOlg;

    /**
     * コンストラクタ
     *
     * @param context このアプリケーションコンテキスト
     * @param id 通知ID
     * @param fileName DL完了時のタイトルのための情報
     * @param contentId DL完了時、押下時の動作のための情報
     * @param isAdult DL完了時、押下時の動作のための情報
     */
    public DownloadNotification(final Context context, final int id, @NonNull final String fileName, @NonNull final String contentId, final boolean isAdult, final boolean isOlg) {
        this.manager = NotificationManagerCompat.from(context);
        this.context = context;
        this.id = id;
        this.fileName = fileName;
        this.contentId = contentId;
        this.isAdult = isAdult;
        this.isOlg = isOlg;
    }

    public void initBuilder(final boolean isNetGame, final boolean installNow) {
        // Cancels whatever is already posted under this id, so a rebuild starts from a blank entry
        // instead of merging with the old one.
        manager.cancel(null, this.id);

        // Stays a bare intent with no component or extras when contentId is null or empty.
        Intent intent = new Intent();
        if (!CommonUtil.isEmpty(contentId)) {
            if (isNetGame) {
                intent = new Intent(context, NetGameDetailActivity.class)
                        .putExtra("extrakeyAppId", contentId)
                        .putExtra("extrakeyFrom", "download_notification")
                        .putExtra("extrakeyInstallNow", installNow)
                        // Avoid some duplicate DetailActivity surface on similar cases.
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, DetailActivity.class)
                        .putExtra("extrakeyContentId", contentId)
                        .putExtra("extrakeyFrom", "download_notification");
            }

            intent.putExtra("extrakeyIsAdult", isAdult);
        }

        // Notification channels exist only from Android O onward; below that, a null channel id is
        // passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "DOWNLOAD_FILE");
        } else {
            builder = new NotificationCompat.Builder(context, (String) null);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(this.fileName);
        // Using the notification id as the request code keeps each download's PendingIntent
        // separate. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
        // same code, and FLAG_IMMUTABLE states its mutability, which newer Android versions
        // require.
        builder.setContentIntent(PendingIntent.getActivity(context, this.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setSilent(true);
    }

    public void notifyToManager() {
        // Posts under the same null tag and id that initBuilder cancels, so the entry is replaced
        // rather than stacked.
        final Notification notification = this.builder.build();
        this.manager.notify(null, this.id, notification);
    }
}
