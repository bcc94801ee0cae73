/*
 * The static flag defaults to false and is shared across the whole process.
 */
package com.galratix.app.store.analytics;

// settingsのアナミクスを送った事があるかどうかのフラグだけを持って
// フラグとして機能させるだけのクラス
public final class SettingsAnalyticsAgent {
    public static boolean allSettingsSent;
}
