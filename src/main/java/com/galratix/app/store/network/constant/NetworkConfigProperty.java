/*
 * Names the network settings (connect timeout, read timeout and the SSL-ignore flag) by their
 * property keys. getValue reads each one as a string from the config that PropertyUtil loads.
 */
package com.galratix.app.store.network.constant;

import android.content.Context;

import com.galratix.app.store.util.PropertyUtil;

public enum NetworkConfigProperty {

    /**
     * HttpUrlConnectionの接続タイムアウト.
     */
    NETWORK_TIMEOUT_CONNECT("network.timeout.connect"),

    /**
     * HttpUrlConnectionの受信タイムアウト.
     */
    NETWORK_TIMEOUT_READ("network.timeout.read"),

    /**
     * SSL無視フラグ.
     */
    NETWORK_SSL_IGNORE("network.ssl.ignore");

    public final String key;

    NetworkConfigProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Get network config value.
     *
     * @param context アプリケーションコンテキスト
     * @return ネットワーク設定値
     */
    public String getValue(Context context) {
        // The value comes back unparsed, so callers must turn timeouts into numbers and the flag
        // into a boolean themselves.
        return PropertyUtil.getConfig(context).getProperty(this.getKey());
    }
}
