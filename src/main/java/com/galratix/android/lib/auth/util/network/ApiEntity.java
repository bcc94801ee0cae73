/*
 * Common response fields: a success flag that defaults to false, plus code and message strings.
 */
package com.galratix.android.lib.auth.util.network;

/**
 * レスポンス共通設定
 * レスポンスにこれらの項目が含まれている場合はこのクラスを継承する
 *
 */
public class ApiEntity {

    /**
     * 成功フラグ
     */
    public boolean flagged = false;
    
    public String code;
    
    /**
     * レスポンスメッセージ
     */
    public String message;

}
