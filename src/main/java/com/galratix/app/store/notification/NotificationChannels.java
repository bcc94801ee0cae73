package com.galratix.app.store.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.galratix.app.store.R;

/**
 * 通知チャンネルの定義.
 */
public enum NotificationChannels {
    // ファイルダウンロード関連
    FILE_DOWNLOAD(R.string.notification_channel_description_download, "DOWNLOAD_FILE"),
    // Urban Airship のプッシュ通知受信チャンネル
    URBAN_AIRSHIP_NOTIFICATION(R.string.notification_channel_description_airship, "airshipNotification");

    public final String channelId;
    public final int channelNameResourceId;
    public NotificationChannel channel;

    /**
     * The name resource comes first and the ID second, which is the reverse of the field order.
     */
    NotificationChannels(int channelNameResourceId, String channelId) {
        this.channelId = channelId;
        this.channelNameResourceId = channelNameResourceId;
    }

    /**
     * The channel is built on first use and cached in the enum constant, so later calls return the
     * same object and ignore the context passed in. The cache is not synchronized.
     */
    public final NotificationChannel createNotificationChannel(Context context) {
        if (channel != null) {
            return channel;
        }

        // チャンネルを生成して保持する
        // The displayed name comes from a string resource, so it follows the device locale at the
        // time of first creation only.
        String channelName = context.getString(channelNameResourceId);
        NotificationChannel newChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel = newChannel;

        return newChannel;
    }
}
