/*
 * Tracks which newcomer titles have been shown, in one of two tables chosen by isAge. Each row
 * holds an app_id, a type equal to deviceType minus one, and a displayed flag of 0 or 1.
 * insertByIdList adds unseen app ids as undisplayed, getNotDisplayedCount counts rows still at 0,
 * and markAllDisplayed sets every row of a type to 1. Each method opens a database from the shared
 * helper and closes it at the end.
 */
package com.galratix.app.store.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 新着タイトルDAOクラス.
 */
public final class NewcomerTitleDao {

    /**
     * DBヘルパー.
     */
    public final DBHelper dbHelper;

    //----------------------------------------------------------------------
    // public method
    //----------------------------------------------------------------------
    /**
     * コンストラクタ.
     */
    public NewcomerTitleDao(Context context) {
        // Each DAO gets its own DBHelper built from the context.
        dbHelper = new DBHelper(context);
    }

    /**
     * 新着タイトル未表示件数取得
     *
     * @param deviceType 種別 (0:指定なし)
     * @param isAge      成人向けテーブルを使うか否か
     * @return 未表示件数
     */
    public final int getNotDisplayedCount(int deviceType, boolean isAge) {

        // The count stays 0 when the query fails or returns no row.
        int count = 0;

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String table = isAge ? "adult_newcomer_titles_table" : "general_newcomer_titles_table";

        Cursor c;
        try {
            // クエリ作成
            String sql;
            String[] selectionArgs = null;
            // deviceType 0 counts undisplayed rows of every type. Otherwise the stored type is
            // deviceType - 1, so deviceType 2 matches type 1.
            if (deviceType == 0) {
                sql = "displayed = ?";
                selectionArgs = new String[]{Integer.toString(0)};
            } else {
                sql = "type = ? AND displayed = ?";
                selectionArgs = new String[2];
                selectionArgs[0] = Integer.toString(deviceType - 1);
                selectionArgs[1] = Integer.toString(0);
            }
            // クエリ実行
            c = db.query(table, new String[]{"COUNT(*)"}, sql, selectionArgs, null, null, null);

            // 実行結果の取得
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }

            c.close();

        } catch (Exception ex) {
            // 取得失敗
        } finally {
            // The database is closed in finally, so a failed query still releases it.
            db.close();
        }
        return count;
    }

    /**
     * 存在しないデータのみ入れる
     *
     * @param apps       新着タイトルのアプリIDリスト
     * @param deviceType 種別 (0:指定なし)
     * @param isAge      成人向けテーブルを使うか否か
     */
    public final void insertByIdList(ArrayList<String> apps, int deviceType, boolean isAge) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String table_insert = isAge ? "adult_newcomer_titles_table" : "general_newcomer_titles_table";
        // Both names pick the same table, so the lookup and the inserts use one table.
        String table = isAge ? "adult_newcomer_titles_table" : "general_newcomer_titles_table";

        // 現在追加されてるデータ取得
        ArrayList<String> list = new ArrayList<String>();
        try {
            // 種別未指定では取得しない
            if (deviceType == 0) {
                // The thrown exception is caught below, so deviceType 0 leaves list empty and
                // falls through to the insert loop.
                throw new NullPointerException();
            }
            // クエリ実行
            Cursor c = db.query(table,
                    new String[]{"app_id"},
                    "type = ?",
                    new String[]{Integer.toString(deviceType - 1)},
                    null,
                    null,
                    null);

            // 実行結果の取得
            c.moveToFirst();
            while (!c.isAfterLast()) {
                list.add(c.getString(0));
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            // 取得失敗
        }

        // 未登録のアプリIDをデータベースに登録する
        for (String data : apps) {
            // list is not updated inside the loop, so an id that appears twice in apps is inserted
            // twice unless the table rejects it.
            if (!list.contains(data)) {
                final String app_id = data;
                try {
                    // 新規登録
                    ContentValues values = new ContentValues();
                    values.put("app_id", app_id);
                    // 種別未指定では登録しない
                    if (deviceType == 0) {
                        // For deviceType 0 each insert is skipped the same way, so nothing is
                        // written.
                        throw new NullPointerException();
                    }
                    values.put("type", deviceType - 1);
                    values.put("displayed", 0);
                    db.insert(table_insert, null, values);
                } catch (Exception ex) {
                    // 新規登録失敗
                }
            }
        }
        db.close();
    }

    /**
     * 新着タイトルを表示済みにする
     *
     * @param deviceType 種別 (0は指定不可)
     * @param isAge      成人向けテーブルを使うか否か
     */
    public final void markAllDisplayed(int deviceType, boolean isAge) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String table = isAge ? "adult_newcomer_titles_table" : "general_newcomer_titles_table";

        ContentValues values = new ContentValues();
        values.put("displayed", 1);

        // 種別未指定は不正
        if (deviceType == 0) {
            // This check is outside the try, so for deviceType 0 the exception reaches the caller.
            throw new NullPointerException();
        }
        // Every row with the stored type deviceType - 1 is marked, whatever its app_id.
        String[] whereArgs = new String[]{Integer.toString(deviceType - 1)};

        try {
            // UPDATE実行
            db.update(
                    table,
                    values,
                    "type = ?",
                    whereArgs);

        } catch (Exception ex) {
            // 更新失敗
        } finally {
            db.close();
        }
    }
}
