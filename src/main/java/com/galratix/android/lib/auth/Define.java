/*
 * Holds a shared key name for the client ID parameter.
 */
package com.galratix.android.lib.auth;

/**
 * 認証SDKで使用する共通的な定数
 */
public final class Define {
    public static String CLIENT_ID = "client_id";
}
