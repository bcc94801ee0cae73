/*
 * Keeps two SQLite schemas behind one SQLiteOpenHelper subclass, chosen by the constructor used: a
 * fixed "data.db" at version 3 with notification, coupon, optional-image and newcomer tables, or a
 * caller-named database holding one recent_application table. onCreate, onUpgrade and onDowngrade
 * each branch on variant, so both schemas evolve independently. For the recent table, static
 * builders assemble SQL strings with escaped literals. The synchronized push, delete and get
 * methods run them through execSQL or rawQuery. Each of those methods opens the database, does its
 * work and closes it again. Every write keeps at most 50 rows per kind, and every read returns at
 * most 50 rows, newest first.
 */
package com.galratix.app.store.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.recent.GameListItemData.GameKind;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper.HorizontalAppListDataImpl;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper.Query;

import java.util.ArrayList;
import java.util.Locale;

public final class DBHelper extends SQLiteOpenHelper {
    // 0: "data.db" helper (notifications, coupons, newcomers); 1: recent application helper
    public final int variant;

    public static DBHelper sInstance;

    /**
     * Variant 1 is the recent-application helper. The database name, cursor factory and version
     * all come from the caller, so this class never fixes that database's version number.
     */
    public DBHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
        this.variant = 1;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        switch (this.variant) {
            case 0:
                sQLiteDatabase.execSQL("CREATE TABLE notification_table(id INTEGER PRIMARY KEY NOT NULL, title TEXT, description TEXT, begin TEXT, end TEXT, link1_title TEXT, link1_url TEXT, link2_title TEXT, link2_url TEXT, link3_title TEXT, link3_url TEXT, read INTEGER, displayed INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE general_notification_table(id INTEGER PRIMARY KEY NOT NULL, title TEXT, description TEXT, begin TEXT, end TEXT, link1_title TEXT, link1_url TEXT, link2_title TEXT, link2_url TEXT, link3_title TEXT, link3_url TEXT, read INTEGER, displayed INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE coupon_table(coupon_id TEXT PRIMARY KEY NOT NULL, app_id INTEGER, site TEXT, device TEXT, banner_type TEXT, image_url TEXT, transition_url TEXT, sort_order INTEGER, meta_text TEXT, begin_at INTEGER, end_at INTEGER, use_end_at INTEGER, title TEXT, explanation TEXT, discount_rate INTEGER, discount_amount INTEGER, use_condition TEXT, is_premium INTEGER, use_limit_per_user INTEGER, remained_count_per_user INTEGER, use_limit INTEGER, remained_count INTEGER, acquired_status TEXT, is_nearing_end INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE general_coupon_table(coupon_id TEXT PRIMARY KEY NOT NULL, app_id INTEGER, site TEXT, device TEXT, banner_type TEXT, image_url TEXT, transition_url TEXT, sort_order INTEGER, meta_text TEXT, begin_at INTEGER, end_at INTEGER, use_end_at INTEGER, title TEXT, explanation TEXT, discount_rate INTEGER, discount_amount INTEGER, use_condition TEXT, is_premium INTEGER, use_limit_per_user INTEGER, remained_count_per_user INTEGER, use_limit INTEGER, remained_count INTEGER, acquired_status TEXT, is_nearing_end INTEGER);");
                // optional_images_table rows point at coupon_table through coupon_id, and the
                // general_ table points at general_coupon_table in the same way.
                sQLiteDatabase.execSQL("CREATE TABLE optional_images_table (coupon_id TEXT NOT NULL, kind TEXT, image_url TEXT, FOREIGN KEY(coupon_id) REFERENCES coupon_table(coupon_id));");
                sQLiteDatabase.execSQL("CREATE TABLE general_optional_images_table (coupon_id TEXT NOT NULL, kind TEXT, image_url TEXT, FOREIGN KEY(coupon_id) REFERENCES general_coupon_table(coupon_id));");
                v3CreateNewcomerTables(sQLiteDatabase);
                return;
            default:
                sQLiteDatabase.execSQL("create table if not exists recent_application ( content_id text primary key not null,thumbnail_url text not null,title text not null,description text,is_adult integer,kind text not null,update_time datetime default current_timestamp,genre_name text );");
                return;
        }
    }

    /**
     * onCreate and the version-3 step of onUpgrade both call this, so a new install and an
     * upgraded one end up with identical newcomer tables. Each table gets a composite (type,
     * displayed) index and a displayed-only index.
     */
    public static void v3CreateNewcomerTables(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE adult_newcomer_titles_table (app_id TEXT PRIMARY KEY NOT NULL, type INTEGER,displayed INTEGER);");
        sQLiteDatabase.execSQL("CREATE INDEX idx_adult_newcomer_titles_type_displayed ON adult_newcomer_titles_table(type, displayed);");
        sQLiteDatabase.execSQL("CREATE INDEX idx_adult_newcomer_titles_displayed ON adult_newcomer_titles_table(displayed);");
        sQLiteDatabase.execSQL("CREATE TABLE general_newcomer_titles_table (app_id TEXT PRIMARY KEY NOT NULL, type INTEGER,displayed INTEGER);");
        sQLiteDatabase.execSQL("CREATE INDEX idx_general_newcomer_titles_type_displayed ON general_newcomer_titles_table(type, displayed);");
        sQLiteDatabase.execSQL("CREATE INDEX idx_general_newcomer_titles_displayed ON general_newcomer_titles_table(displayed);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        switch (this.variant) {
            case 0:
                if (i < 2) {
                    sQLiteDatabase.execSQL("CREATE TABLE general_notification_table(id INTEGER PRIMARY KEY NOT NULL, title TEXT, description TEXT, begin TEXT, end TEXT, link1_title TEXT, link1_url TEXT, link2_title TEXT, link2_url TEXT, link3_title TEXT, link3_url TEXT, read INTEGER, displayed INTEGER);");
                }
                if (i < 3) {
                    sQLiteDatabase.execSQL("CREATE TABLE coupon_table(coupon_id TEXT PRIMARY KEY NOT NULL, app_id INTEGER, site TEXT, device TEXT, banner_type TEXT, image_url TEXT, transition_url TEXT, sort_order INTEGER, meta_text TEXT, begin_at INTEGER, end_at INTEGER, use_end_at INTEGER, title TEXT, explanation TEXT, discount_rate INTEGER, discount_amount INTEGER, use_condition TEXT, is_premium INTEGER, use_limit_per_user INTEGER, remained_count_per_user INTEGER, use_limit INTEGER, remained_count INTEGER, acquired_status TEXT, is_nearing_end INTEGER);");
                    sQLiteDatabase.execSQL("CREATE TABLE general_coupon_table(coupon_id TEXT PRIMARY KEY NOT NULL, app_id INTEGER, site TEXT, device TEXT, banner_type TEXT, image_url TEXT, transition_url TEXT, sort_order INTEGER, meta_text TEXT, begin_at INTEGER, end_at INTEGER, use_end_at INTEGER, title TEXT, explanation TEXT, discount_rate INTEGER, discount_amount INTEGER, use_condition TEXT, is_premium INTEGER, use_limit_per_user INTEGER, remained_count_per_user INTEGER, use_limit INTEGER, remained_count INTEGER, acquired_status TEXT, is_nearing_end INTEGER);");
                    sQLiteDatabase.execSQL("CREATE TABLE optional_images_table (coupon_id TEXT NOT NULL, kind TEXT, image_url TEXT, FOREIGN KEY(coupon_id) REFERENCES coupon_table(coupon_id));");
                    sQLiteDatabase.execSQL("CREATE TABLE general_optional_images_table (coupon_id TEXT NOT NULL, kind TEXT, image_url TEXT, FOREIGN KEY(coupon_id) REFERENCES general_coupon_table(coupon_id));");
                    v3CreateNewcomerTables(sQLiteDatabase);
                    return;
                }
                return;
            default:
                // Before adding genre_name, this checks whether the column already exists, so the
                // ALTER is skipped when the table already has it. A repeated ADD COLUMN would fail
                // on the duplicate column.
                if (i >= 2 || columnExists(sQLiteDatabase)) {
                    return;
                }
                sQLiteDatabase.execSQL("ALTER TABLE recent_application ADD COLUMN genre_name TEXT;");
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        switch (this.variant) {
            case 1:
                if (i >= 2 && i2 < 2 && columnExists(sQLiteDatabase)) {
                    // All five statements share one transaction. If any of them throws,
                    // endTransaction rolls back without setTransactionSuccessful, so the backup
                    // table and the dropped original never stay half-done.
                    sQLiteDatabase.beginTransaction();
                    try {
                        // The backup keeps exactly the seven pre-genre columns, in the same order
                        // as the recreated table. The later SELECT * insert depends on those
                        // positions matching.
                        sQLiteDatabase.execSQL("CREATE TABLE recentBackup AS SELECT content_id, thumbnail_url, title, description, is_adult, kind, update_time FROM recent_application;");
                        sQLiteDatabase.execSQL("DROP TABLE recent_application;");
                        sQLiteDatabase.execSQL("CREATE TABLE recent_application ( content_id text primary key not null,thumbnail_url text not null,title text not null,description text,is_adult integer,kind text not null,update_time datetime default current_timestamp);");
                        sQLiteDatabase.execSQL("INSERT INTO recent_application SELECT * FROM recentBackup;");
                        sQLiteDatabase.execSQL("DROP TABLE recentBackup;");
                        sQLiteDatabase.setTransactionSuccessful();
                        return;
                    } finally {
                        sQLiteDatabase.endTransaction();
                    }
                }
                return;
            default:
                // For the data.db variant, downgrading falls through to SQLiteOpenHelper's
                // default, which refuses the downgrade by throwing.
                super.onDowngrade(sQLiteDatabase, i, i2);
                return;
        }
    }

    public static boolean columnExists(SQLiteDatabase sQLiteDatabase) {
        Cursor rawQuery = sQLiteDatabase.rawQuery("PRAGMA table_info(recent_application)", null);
        try {
            int columnIndex = rawQuery.getColumnIndex("name");
            while (rawQuery.moveToNext()) {
                if ("genre_name".equals(rawQuery.getString(columnIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            // The cursor is closed in finally, so this also happens on the early true return.
            rawQuery.close();
        }
    }

    /**
     * Variant 0 always opens "data.db" at version 3. That number decides which onUpgrade blocks
     * run for older files.
     */
    public DBHelper(Context context) {
        super(context, "data.db", null, 3);
        this.variant = 0;
    }

    // The data.db row helpers the announcement DAO calls.
    public void insert(SQLiteDatabase db, String table, ContentValues values) {
        // The row id returned by db.insert is dropped, so callers of this wrapper cannot tell
        // whether the insert succeeded.
        db.insert(table, null, values);
    }

    /**
     * This passes straight through to SQLiteDatabase.query. The caller owns the returned cursor
     * and must close it.
     */
    public Cursor select(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Like delete below, this drops the affected-row count returned by the database call.
        db.update(table, values, whereClause, whereArgs);
    }

    public void delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * Returns null for a null contentId. With a kind, only the row matching both kind and
     * content_id is removed. Both values go through sqlEscapeString, so an id a'b becomes the
     * literal 'a''b'. Without a kind, the statement comes from the Query.DeleteOneFreeGameContent
     * format filled with the raw contentId.
     */
    public static String buildDeleteQuery(String contentId, GameKind kind) {
        if (contentId == null) {
            return null;
        }
        if (kind != null) {
            String sqlEscapeString = DatabaseUtils.sqlEscapeString(kind.name());
            return " delete from recent_application where kind=" + sqlEscapeString + " and content_id =" + DatabaseUtils.sqlEscapeString(contentId) + ";";
        }
        Object[] objArr = {contentId};
        return String.format(Locale.US, Query.DeleteOneFreeGameContent, objArr);
    }

    // Trims the entries of a kind down to the 50 most recent ones.
    public static String buildDeleteQuery(GameKind kind) {
        if (kind == null) {
            return null;
        }
        String sqlEscapeString = DatabaseUtils.sqlEscapeString(kind.name());
        // In SQLite, LIMIT -1 OFFSET 50 means no limit after skipping the 50 newest rows, so every
        // older row of that kind is selected. For example, with 53 rows of one kind the subquery
        // yields the 3 oldest, and they are deleted.
        return " delete from recent_application where kind=" + sqlEscapeString + " and content_id in ( select content_id from recent_application where kind=" + sqlEscapeString + "  order by update_time desc  limit -1 offset 50 );";
    }

    /**
     * The caller must ensure contentId, thumbnail, title and kind are non-null, because
     * getKind().name() is dereferenced directly. pushRecentData checks these. INSERT OR REPLACE on
     * the content_id primary key overwrites an existing entry. update_time is left out of the
     * column list, so the replaced row gets a fresh current_timestamp and moves to the top of the
     * recency order.
     */
    public static String buildInsertQuery(GameListItemData gameListItemData) {
        String sqlEscapeString = DatabaseUtils.sqlEscapeString(gameListItemData.getContentId());
        String sqlEscapeString2 = DatabaseUtils.sqlEscapeString(gameListItemData.getThumbnailUrl());
        String sqlEscapeString3 = DatabaseUtils.sqlEscapeString(gameListItemData.getGameTitle());
        // A missing description is written as SQL NULL, while a missing genre below becomes an
        // empty string. The two nulls are therefore stored differently.
        String sqlEscapeString4 = gameListItemData.getDescriptionMiddle() != null ? DatabaseUtils.sqlEscapeString(gameListItemData.getDescriptionMiddle()) : "null";
        String sqlEscapeString5 = DatabaseUtils.sqlEscapeString(gameListItemData.getKind().name());
        // is_adult is stored as 1 or 0.
        int i = gameListItemData.isAdult() ? 1 : 0;
        String sqlEscapeString6 = gameListItemData.getGenreName() != null ? DatabaseUtils.sqlEscapeString(gameListItemData.getGenreName()) : "''";
        StringBuilder sb = new StringBuilder("insert or replace into recent_application (content_id, thumbnail_url, title, description, kind, is_adult, genre_name) values (");
        sb.append(sqlEscapeString);
        sb.append(", ");
        sb.append(sqlEscapeString2);
        sb.append(", ");
        sb.append(sqlEscapeString3);
        sb.append(", ");
        sb.append(sqlEscapeString4);
        sb.append(", ");
        sb.append(sqlEscapeString5);
        sb.append(", ");
        sb.append(i);
        sb.append(", ");
        sb.append(sqlEscapeString6);
        sb.append(");");
        return sb.toString();
    }

    /**
     * With a null kind, every kind is read, and the exclusion list starts the where clause. With a
     * kind, the list is joined with "and". For example, a null kind with ["x","y"] gives select *
     * from recent_application with where ( content_id not in ( 'x','y' ) ), ordered by update_time
     * desc, limit 50.
     */
    public static String buildSelectQuery(GameKind kind, ArrayList<String> arrayList) {
        String str = "";
        if (kind == null) {
            String convertListToCsvString = convertListToCsvString(arrayList);
            if (convertListToCsvString != null) {
                StringBuilder sb = new StringBuilder(" where  ( content_id not in ( ");
                sb.append(convertListToCsvString);
                sb.append(" )  ) ");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(sb.toString());
                str = sb2.toString();
            }
            StringBuilder sb3 = new StringBuilder("select * from recent_application ");
            sb3.append(str);
            sb3.append("  order by update_time desc ");
            sb3.append(" limit 50;");
            return sb3.toString();
        }
        String convertListToCsvString2 = convertListToCsvString(arrayList);
        // A null or empty exclusion list gives null, so the not-in clause is omitted entirely and
        // the empty form "not in ( )" is never built.
        if (convertListToCsvString2 != null) {
            StringBuilder sb4 = new StringBuilder(" and  ( content_id not in ( ");
            sb4.append(convertListToCsvString2);
            sb4.append(" )  ) ");
            StringBuilder sb5 = new StringBuilder();
            sb5.append(str);
            sb5.append(sb4.toString());
            str = sb5.toString();
        }
        String sqlEscapeString = DatabaseUtils.sqlEscapeString(kind.name());
        StringBuilder sb6 = new StringBuilder("select * from recent_application where kind=");
        sb6.append(sqlEscapeString);
        sb6.append("  ");
        sb6.append(str);
        sb6.append("  order by update_time desc ");
        sb6.append(" limit 50;");
        return sb6.toString();
    }

    /**
     * Returns null for a null or empty list, which signals that there is nothing to exclude. Each
     * item is escaped and followed by a comma, then the final comma is cut off. For example,
     * ["a","b"] becomes 'a','b'.
     */
    public static String convertListToCsvString(ArrayList<String> arrayList) {
        int size;
        if (arrayList == null || (size = arrayList.size()) <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(DatabaseUtils.sqlEscapeString(arrayList.get(i)));
            sb.append(',');
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * getColumnIndex gives -1 for an unknown column, so a missing column yields null instead of a
     * cursor exception. A present SQL NULL also reads as null.
     */
    public static String getStringColumnFromCurrentCursor(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getString(columnIndex);
        }
        return null;
    }

    public static HorizontalAppListDataImpl parseRecentData(Cursor cursor) {
        String contentId = getStringColumnFromCurrentCursor(cursor, "content_id");
        String thumbnailUrl = getStringColumnFromCurrentCursor(cursor, "thumbnail_url");
        String gameTitle = getStringColumnFromCurrentCursor(cursor, "title");
        String descriptionMiddle = getStringColumnFromCurrentCursor(cursor, "description");
        // When the cursor has no is_adult column, Integer.MIN_VALUE is handed to the data object
        // in place of a stored 0 or 1.
        int columnIndex = cursor.getColumnIndex("is_adult");
        int isAdultInt = Integer.MIN_VALUE;
        if (columnIndex >= 0) {
            isAdultInt = cursor.getInt(columnIndex);
        }
        String kindString = getStringColumnFromCurrentCursor(cursor, "kind");
        String genreName = getStringColumnFromCurrentCursor(cursor, "genre_name");
        HorizontalAppListDataImpl data = new HorizontalAppListDataImpl(contentId, thumbnailUrl, gameTitle, descriptionMiddle, isAdultInt, kindString, genreName);
        // The check uses the data object's getters, not the raw strings. A row whose required id,
        // thumbnail, title or kind comes back null is rejected with null, and getRecentData skips
        // it.
        if (data.getContentId() == null || data.getThumbnailUrl() == null || data.getGameTitle() == null || data.getKind() == null) {
            return null;
        }
        return data;
    }

    /**
     * Does nothing for a null item, or for one missing any field that buildInsertQuery
     * dereferences. The upsert and the trim of that kind to 50 rows commit together, so after a
     * successful push the kind never holds more than 50 entries.
     */
    public synchronized void pushRecentData(GameListItemData gameListItemData) {
        SQLiteDatabase writableDatabase;
        if (gameListItemData != null) {
            if (gameListItemData.getContentId() != null && gameListItemData.getThumbnailUrl() != null && gameListItemData.getGameTitle() != null && gameListItemData.getKind() != null && (writableDatabase = getWritableDatabase()) != null) {
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.execSQL(buildInsertQuery(gameListItemData));
                    writableDatabase.execSQL(buildDeleteQuery(gameListItemData.getKind()));
                    writableDatabase.setTransactionSuccessful();
                } catch (Throwable unused) {
                } finally {
                    writableDatabase.endTransaction();
                    // The database is closed after every push, so each call reopens it through
                    // getWritableDatabase. These methods are synchronized on the helper, so one
                    // call cannot close the database while another is still using it.
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Removes a single entry. A null id is a no-op. Failures are printed and rolled back instead
     * of being thrown to the caller.
     */
    public synchronized void deleteRecentData(String str, GameKind kind) {
        SQLiteDatabase writableDatabase;
        if (str != null && (writableDatabase = getWritableDatabase()) != null) {
            writableDatabase.beginTransaction();
            try {
                writableDatabase.execSQL(buildDeleteQuery(str, kind));
                writableDatabase.setTransactionSuccessful();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                writableDatabase.endTransaction();
                writableDatabase.close();
            }
        }
    }

    /**
     * Always returns a list, never null. The list is empty when nothing matches, and its capacity
     * of 50 matches the LIMIT in buildSelectQuery. Rows that parseRecentData rejects are skipped,
     * so the result can hold fewer items than the cursor has rows.
     */
    public synchronized ArrayList<GameListItemData> getRecentData(GameKind kind, ArrayList<String> arrayList) {
        ArrayList<GameListItemData> arrayList2;
        arrayList2 = new ArrayList<>(50);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            Cursor rawQuery = readableDatabase.rawQuery(buildSelectQuery(kind, arrayList), null);
            try {
                // moveToFirst is false on an empty result, so the loop body never runs and no row
                // is parsed.
                for (boolean moveToFirst = rawQuery.moveToFirst(); moveToFirst; moveToFirst = rawQuery.moveToNext()) {
                    HorizontalAppListDataImpl parseRecentData = parseRecentData(rawQuery);
                    if (parseRecentData != null) {
                        arrayList2.add(parseRecentData);
                    }
                }
            } finally {
                // The cursor and the database are both closed in finally, so they are released
                // even if parsing a row throws.
                if (rawQuery != null) {
                    rawQuery.close();
                }
                readableDatabase.close();
            }
        }
        return arrayList2;
    }
}
