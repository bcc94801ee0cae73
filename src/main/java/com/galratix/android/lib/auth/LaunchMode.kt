/*
 * Where the login screen was opened: nowhere yet, in an in-app WebView, in Custom Tabs or in an
 * external browser.
 */
package com.galratix.android.lib.auth

/**
 * ログイン画面をどこで開いたか
 */
internal enum class LaunchMode {
    NONE,
    WEB_VIEW,
    CUSTOM_TABS,
    BROWSER
}
