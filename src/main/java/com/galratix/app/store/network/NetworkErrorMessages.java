package com.galratix.app.store.network;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.urbanairship.android.layout.util.ImageCache;

public final class NetworkErrorMessages implements Function, ImageCache {
    @NonNull
    public static String getMessage(final int errorCode) {
        if (errorCode == 1) {
            return "パラメータが不正です。";
        } else if (errorCode == 2) {
            return "オフラインです。";
        } else if (errorCode == 3) {
            return "タイムアウトしました。";
        } else if (errorCode == 4) {
            return "読込タイムアウトしました。";
        } else if (errorCode == 5) {
            return "接続が失敗しました。";
        } else if (errorCode == 6) {
            return "送信に失敗しました。";
        } else if (errorCode == 7) {
            return "レスポンスが取得できませんでした。";
        } else if (errorCode == 8) {
            return "エラーが発生しました。";
        } else {
            throw null;
        }
    }
    @Override
    public Object apply(Object input) {
        final SupportSQLiteDatabase database = (SupportSQLiteDatabase) input;
        return database.getAttachedDbs();
    }
    @Override
    public String get(String url) {
        return null;
    }
}
