/*
 * Holds notice settings whose myapp and notification values apply only when install is 1;
 * otherwise the getters fall back to the Default constants.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/** マイゲーム通知設定 ネットゲーム Top用 */
public class NoticeProfileEntity extends StoreWebApiResult {

    @SerializedName("install")
    private int mInstall;

    @SerializedName("myapp")
    private int mMyapp;

    @SerializedName("notification")
    private int mNotification;

    /**
     * Returns the raw install value, unlike the two getters below, which depend on it.
     */
    public int getInstall() {
        return mInstall;
    }

    public int getMyapp() {
        // Example: install 0 with myapp 0 returns Default.MYAPP, which is 1; install 1 with myapp
        // 0 returns 0.
        return (mInstall == 1) ? mMyapp : Default.MYAPP;
    }

    public int getNotification() {
        return (mInstall == 1) ? mNotification : Default.NOTIFICATION;
    }

    public void setInstall(int install) {
        mInstall = install;
    }

    public void setMyapp(int myapp) {
        mMyapp = myapp;
    }

    public void setNotification(int notification) {
        mNotification = notification;
    }

    public static interface Default {
        /** Androidアプリのマイゲーム通知設定 デフォルトON */
        public static final int MYAPP = 1;
        /** ブラウザゲームのマイゲーム通知設定 デフォルトON */
        public static final int NOTIFICATION = 1;
    }

}
