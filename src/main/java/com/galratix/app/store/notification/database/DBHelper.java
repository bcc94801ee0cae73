package com.galratix.app.store.notification.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DB 操作クラス
 *
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * DBバージョン
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * DB名
     */
    private static final String DATABASE_NAME = "data.db";

    /**
     * コンストラクタ
     *
     * @param context context
     */
    public DBHelper(Context context) {
        // Raising the version makes SQLiteOpenHelper call onUpgrade on existing databases the next
        // time they open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * テーブル作成
     *
     * @param db データベース
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one schema; the adult and general DAO paths rely on identical column
        // names.
        String sql = "CREATE TABLE notification_table("
                + "id INTEGER PRIMARY KEY NOT NULL, "
                + "title TEXT, "
                + "description TEXT, "
                + "begin TEXT, "
                + "end TEXT, "
                + "link1_title TEXT, "
                + "link1_url TEXT, "
                + "link2_title TEXT, "
                + "link2_url TEXT, "
                + "link3_title TEXT, "
                + "link3_url TEXT, "
                + "read INTEGER, "
                + "displayed INTEGER"
                + ");";
        db.execSQL(sql);

        // Keep this in step with the definition in onUpgrade, as fresh installs and upgrades must
        // end with the same schema.
        String sql_general = "CREATE TABLE general_notification_table("
                + "id INTEGER PRIMARY KEY NOT NULL, "
                + "title TEXT, "
                + "description TEXT, "
                + "begin TEXT, "
                + "end TEXT, "
                + "link1_title TEXT, "
                + "link1_url TEXT, "
                + "link2_title TEXT, "
                + "link2_url TEXT, "
                + "link3_title TEXT, "
                + "link3_url TEXT, "
                + "read INTEGER, "
                + "displayed INTEGER"
                + ");";
        db.execSQL(sql_general);
    }

    /**
     * バージョンアップ時に一般向けテーブルを作成する
     *
     * @param db         database
     * @param oldVersion 前回DBのバージョン
     * @param newVersion 新DBのバージョン
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Assumes the old database holds only notification_table, as at version 1; it makes no
        // version check.
        String sqlGeneral = "CREATE TABLE general_notification_table("
                + "id INTEGER PRIMARY KEY NOT NULL, "
                + "title TEXT, "
                + "description TEXT, "
                + "begin TEXT, "
                + "end TEXT, "
                + "link1_title TEXT, "
                + "link1_url TEXT, "
                + "link2_title TEXT, "
                + "link2_url TEXT, "
                + "link3_title TEXT, "
                + "link3_url TEXT, "
                + "read INTEGER, "
                + "displayed INTEGER"
                + ");";
        db.execSQL(sqlGeneral);
    }

    /**
     * insert
     *
     * @param db     database SQLiteDatabase
     * @param table  table name
     * @param values contents value
     */
    public void insert(SQLiteDatabase db, String table, ContentValues values) {
        // The insert result is not returned, so callers cannot tell whether a row was written.
        db.insert(table, null, values);
    }

    /**
     * Query
     *
     * @param db            database SQLiteDatabase
     * @param table         table
     * @param columns       columns
     * @param selection     selection
     * @param selectionArgs selection args
     * @param groupBy       group by
     * @param having        having
     * @param orderBy       order by
     * @return Cursor cursor
     */
    public Cursor select(SQLiteDatabase db, String table, String[] columns,
                         String selection, String[] selectionArgs, String groupBy,
                         String having, String orderBy) {
        // The caller owns the returned cursor and must close it.
        Cursor c = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        return c;
    }

    /**
     * update
     *
     * @param db            database SQLiteDatabase
     * @param table         table
     * @param values        values
     * @param whereClause   where clause
     * @param whereArgs     where args
     */
    public void update(SQLiteDatabase db, String table, ContentValues values,
                       String whereClause, String[] whereArgs) {
        // The row count from update is discarded.
        db.update(table, values, whereClause, whereArgs);
    }

    /**
     * delete
     *
     * @param db           database SQLiteDatabase
     * @param table        table
     * @param whereClause  where clause
     * @param whereArgs    where args
     */
    public void delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        // An empty whereArgs array fits a clause with no ? placeholders.
        db.delete(table, whereClause, whereArgs);
    }
}
