/*
 * Lists page kinds for the navigating web screen; only MISSION_PAGE exists.
 */
package com.galratix.app.store.activity;

public enum WithNavigateWebViewActivity$ACCESS_PAGE {
/**
 *
 * アクセス先ページの種別
 *
 * */
    MISSION_PAGE,
    ;
}
