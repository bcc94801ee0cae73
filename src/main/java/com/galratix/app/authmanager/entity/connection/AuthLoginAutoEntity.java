/*
 * Holds the automatic login response. ApiResult supplies the shared result fields, and data
 * carries the user ID plus the ID pair used for OpenApi authentication. Data is an inner,
 * non-static class, so code that builds one needs an enclosing instance (entity.new Data()). Every
 * field is public, and the getters and setters add no checks.
 */
package com.galratix.app.authmanager.entity.connection;

import com.galratix.app.connection.ApiResult;

/**
 * 自動ログインAPIのレスポンス情報にマッピングするクラス.
 */
public class AuthLoginAutoEntity extends ApiResult {

    /**
     * APIのレスポンスのデータ情報.
     */
    public class Data {
        /** ユーザID */
        public String memberId;
        /** 認証(OpenApi)で利用するID */
        public String uniqueId;
        /** 認証(OpenApi)で利用するシークレットID */
        public String secureId;


        /**
         * ユーザIDを取得する.
         *
         * @return ユーザID
         */
        public String getMemberId() {
            return memberId;
        }

        /**
         * 認証(OpenApi)で利用するシークレットIDを取得する.
         *
         * @return 認証(OpenApi)で利用するシークレットID
         */
        public String getSecureId() {
            return secureId;
        }

        /**
         * 認証(OpenApi)で利用するIDを取得する.
         *
         * @return 認証(OpenApi)で利用するID
         */
        public String getUniqueId() {
            return uniqueId;
        }

        /**
         * ユーザIDを設定する.
         *
         * @param memberId ユーザID
         */
        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        /**
         * 認証(OpenApi)で利用するシークレットIDを設定する.
         *
         * @param secureId 認証(OpenApi)で利用するシークレットID
         */
        public void setSecureId(String secureId) {
            this.secureId = secureId;
        }

        /**
         * 認証(OpenApi)で利用するIDを設定する.
         *
         * @param uniqueId 認証(OpenApi)で利用するID
         */
        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    /**
     * Stays null until it is assigned through setData or directly, so code reading
     * getData().memberId must check for null first.
     */
    public Data data;

    /**
     * APIレスポンスのデータ情報を取得する.
     *
     * @return データ情報
     */
    public Data getData() {
        return data;
    }

    /**
     * APIレスポンスのデータ情報を設定する.
     *
     * @param data データ情報
     */
    public void setData(Data data) {
        this.data = data;
    }
}
