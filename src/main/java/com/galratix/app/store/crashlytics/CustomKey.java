package com.galratix.app.store.crashlytics;

// Firebase Crashlytics のカスタムキーを定義する
// 利用するキーをこのファイル内に集めることで見通しを良くする
public enum CustomKey {
    /**
     * A single key for now; the trailing semicolon lets new constants be added before it.
     */
    AUTH_ACTION, ;
}
