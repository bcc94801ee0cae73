/*
 * Holds the parsed result of the guest new-ID request: the ApiResult base plus a nested data
 * object whose two string fields Gson fills from the JSON keys user_id and encrypt_id.
 * DmmGuestActivity reads both values and saves them to shared preferences before asking for a
 * token.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * ゲスト 新規ID払い出しの結果を格納するクラスです。
 *
 */
public class GuestIdEntity extends ApiResult {

    /**
     * データ
     */
    private Data data;

    /**
     * データオブジェクトを取得します。
     * @return データ
     */
    public Data getData() {
        // Null when the response had no data object; DmmGuestActivity treats that as a failure and
        // returns result code 786.
        return data;
    }

    /**
     * データオブジェクトを設定します。
     * @param data データ
     */
    public void setData(final Data data) {
        this.data = data;
    }

    /**
     * 取得したデータを格納するクラスです。
     *
     */
    public class Data {

        /**
         * ユーザーID
         */
        @SerializedName("user_id")
        private String guestId;

        /**
         * 暗号化されたユーザーID
         */
        @SerializedName("encrypt_id")
        private String encryptId;

        /**
         * 暗号化されたユーザーIDを取得します。
         * @return 暗号化されたユーザーID
         */
        public String getEncryptId() {
            return this.encryptId;
        }

        /**
         * ユーザーIDを取得します。
         * @return ユーザーID
         */
        public String getGuestId() {
            return this.guestId;
        }

        /**
         * 暗号化されたユーザーIDを設定します。
         * @param encryptId 暗号化されたユーザーID
         */
        public void setEncryptId(final String encryptId) {
            this.encryptId = encryptId;
        }

        /**
         * ユーザーIDを設定します。
         * @param guestId ユーザーID
         */
        public void setGuestId(final String guestId) {
            this.guestId = guestId;
        }
    }
}
