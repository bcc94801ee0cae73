/*
 * Wraps a store API result whose data holds the install, myapp and notification flags as ints. The
 * getters for myapp and notification return the stored values only when install is 1, and
 * otherwise fall back to the Default constants.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class SetNoticeProfileEntity extends StoreWebApiResult {
    public interface Default {
        // マイアプリ更新通知：ON
        int MYAPP = 1;

        // プッシュ通知：ON
        int NOTIFICATION = 1;
    }

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("install")
        private int mInstall;

        @SerializedName("myapp")
        private int mMyapp;

        @SerializedName("notification")
        private int mNotification;

        public int getInstall() {
            return mInstall;
        }

        public int getMyapp() {
            // For example, install 0 with myapp 0 returns Default.MYAPP, which is 1, while install
            // 1 with myapp 0 returns 0.
            if (mInstall == 1) {
                return mMyapp;
            }
            return Default.MYAPP;
        }

        public int getNotification() {
            if (mInstall == 1) {
                return mNotification;
            }
            return Default.NOTIFICATION;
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
    }
}
