/*
 * Keeps a capped, newest-first history of recently opened items in the SQLite table
 * recent_application and reads it back as GameListItemData objects. pushRecentData inserts or
 * replaces a row keyed by content_id, then trims that kind to its 50 newest rows, both in one
 * transaction; deleteRecentData removes a single row. getRecentData builds a SELECT limited to 50
 * rows, optionally filtered by kind and an exclusion list, and turns each row into a
 * HorizontalAppListDataImpl, dropping rows that lack required fields. Values are put into the SQL
 * strings after quoting with DatabaseUtils.sqlEscapeString, and the three synchronized instance
 * methods each open and close the database per call.
 */
package com.galratix.app.store.recent.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.recent.GameListItemData.GameKind;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Its version handlers keep the genre_name column in step with the schema version: present from
 * version 2 on, absent below it.
 */
public final class RecentDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "com.galratix.app.store.recent_game_database.db";
    /**
     * Raising this above the version stored on the device makes SQLiteOpenHelper call onUpgrade;
     * lowering it makes it call onDowngrade.
     */
    private static final int DATABASE_VERSION = 2;
    public static RecentDatabaseOpenHelper sInstance = null;

    public interface Query {
        /**
         * Used when no kind is given: removes the row only if its kind is App or Browser. The %s
         * is filled with a content_id that is already quoted.
         */
        String DeleteOneFreeGameContent = " delete from recent_application where kind in ( "
                + DatabaseUtils.sqlEscapeString(GameKind.App.name()) + ", " + DatabaseUtils.sqlEscapeString(GameKind.Browser.name()) + " ) and content_id =%s;";
    }

    public RecentDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // content_id alone is the primary key, so one id can hold only one row whatever its kind.
        // update_time is filled in by its default whenever an insert leaves it out.
        db.execSQL(
                "create table if not exists recent_application ( "
                        + "content_id text primary key not null,"
                        + "thumbnail_url text not null,"
                        + "title text not null,"
                        + "description text,"
                        + "is_adult integer,"
                        + "kind text not null,"
                        + "update_time datetime default current_timestamp,"
                        + "genre_name text "
                        + ");"
        );
    }

    /**
     * Version 2 added the genre_name column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Skips the ALTER when genre_name is already there, because adding a column that exists is
        // an SQL error.
        if (oldVersion < 2 && !columnExists(db)) {
            db.execSQL("ALTER TABLE recent_application ADD COLUMN genre_name TEXT;");
        }
    }

    /**
     * Going back below version 2 rebuilds the table without the genre_name column.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 2 && newVersion < 2 && columnExists(db)) {
            // Runs the copy, drop and rebuild as one unit. If any step throws, endTransaction
            // rolls back without setTransactionSuccessful, so the original table stays in place.
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE recentBackup AS SELECT content_id, thumbnail_url, title, description, is_adult, kind, update_time FROM recent_application;");
                db.execSQL("DROP TABLE recent_application;");
                db.execSQL("CREATE TABLE recent_application ( content_id text primary key not null,thumbnail_url text not null,title text not null,description text,is_adult integer,kind text not null,update_time datetime default current_timestamp);");
                // SELECT * works here because the backup was made with exactly the new table's
                // seven columns, in the same order.
                db.execSQL("INSERT INTO recent_application SELECT * FROM recentBackup;");
                db.execSQL("DROP TABLE recentBackup;");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static boolean columnExists(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(recent_application)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if ("genre_name".equals(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @NonNull
    public synchronized ArrayList<GameListItemData> getRecentData(@Nullable GameKind kind) {
        return getRecentData(kind, null);
    }

    @NonNull
    public synchronized ArrayList<GameListItemData> getRecentData(@Nullable GameKind kind, @Nullable ArrayList<String> exclusionContentIdList) {
        // The starting capacity matches the LIMIT 50 that buildSelectQuery puts into every query.
        ArrayList<GameListItemData> resultList = new ArrayList<>(50);
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            String query = buildSelectQuery(kind, exclusionContentIdList);
            Cursor cursor = db.rawQuery(query, null);
            try {
                // Rows that parseRecentData rejects are skipped, so the list can hold fewer
                // entries than the cursor has rows.
                for (boolean existsData = cursor.moveToFirst(); existsData; existsData = cursor.moveToNext()) {
                    GameListItemData data = parseRecentData(cursor);
                    if (data != null) {
                        resultList.add(data);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The database is closed after every read, and the next call reopens it through
                // getReadableDatabase.
                db.close();
            }
        }

        return resultList;
    }

    public synchronized void pushRecentData(@Nullable GameListItemData data) {
        if (!validateRecentData(data)) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.beginTransaction();
            try {
                // The insert comes before the trim so that the new row counts toward the 50. For
                // example, with 50 App rows, pushing a new App id makes 51, and the trim then
                // removes the single oldest. Re-pushing an existing id replaces its row, so the
                // count stays at 50.
                String insertQuery = buildInsertQuery(data);
                db.execSQL(insertQuery);
                // getKind() is non-null here because validateRecentData checked it, so this
                // overload returns a real statement rather than null.
                String deleteQuery = buildDeleteQuery(data.getKind());
                db.execSQL(deleteQuery);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * With a null kind the row is deleted only if its kind is App or Browser (see
     * Query.DeleteOneFreeGameContent); otherwise only a row of the given kind matches.
     */
    public synchronized void deleteRecentData(@Nullable String contentId, @Nullable GameKind kind) {
        if (contentId == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.beginTransaction();
            try {
                String query = buildDeleteQuery(contentId, kind);
                db.execSQL(query);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    @Nullable
    public static String buildDeleteQuery(@Nullable GameKind kind) {
        String query = null;
        if (kind != null) {
            String kindString = DatabaseUtils.sqlEscapeString(kind.name());
            // In SQLite, LIMIT -1 means no limit, and OFFSET 50 skips the 50 newest rows of that
            // kind, so the subquery selects every older row. With 30 rows of a kind it selects
            // none and nothing is deleted.
            query = String.format(Locale.US, " delete from recent_application where kind=%s and content_id in ( select content_id from recent_application where kind=%s  order by update_time desc  limit -1 offset %d );", kindString, kindString, 50);
        }
        return query;
    }

    @Nullable
    public static String buildDeleteQuery(@Nullable String contentId, @Nullable GameKind kind) {
        String query = null;
        if (contentId != null) {
            String contentIdLiteral = DatabaseUtils.sqlEscapeString(contentId);
            if (kind != null) {
                String kindString = DatabaseUtils.sqlEscapeString(kind.name());
                query = String.format(Locale.US, " delete from recent_application where kind=%s and content_id =%s;", kindString, contentIdLiteral);
            } else {
                query = String.format(Locale.US, Query.DeleteOneFreeGameContent, contentIdLiteral);
            }
        }
        return query;
    }

    @NonNull
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static String buildInsertQuery(@NonNull GameListItemData data) {
        String contentId = DatabaseUtils.sqlEscapeString(data.getContentId());
        String thumbnailUrl = DatabaseUtils.sqlEscapeString(data.getThumbnailUrl());
        String title = DatabaseUtils.sqlEscapeString(data.getGameTitle());
        // A missing description becomes the bare SQL NULL, whereas a missing genre name is stored
        // as an empty string.
        String description = data.getDescriptionMiddle() != null ? DatabaseUtils.sqlEscapeString(data.getDescriptionMiddle()) : "null";
        String kind = DatabaseUtils.sqlEscapeString(data.getKind().name());
        int isAdult = data.isAdult() ? 1 : 0;
        String genreName = data.getGenreName() != null ? DatabaseUtils.sqlEscapeString(data.getGenreName()) : "''";

        // update_time is left out, so each insert or replace takes the default current_timestamp.
        // That is what moves a re-pushed item to the front of the newest-first reads.
        String query = String.format(Locale.US, "insert or replace into recent_application (content_id, thumbnail_url, title, description, kind, is_adult, genre_name) values (%s, %s, %s, %s, %s, %d, %s);",
                contentId, thumbnailUrl, title, description, kind, isAdult, genreName);
        return query;
    }

    @NonNull
    public static String buildSelectQuery(@Nullable GameKind kind, @Nullable ArrayList<String> exclusionContentIdList) {
        String query;
        if (kind == null) {
            String exclusionCondition = "";
            // A null or empty exclusion list gives null here, and then no WHERE clause is added.
            String exclusionContentIdListAsCsvString = convertListToCsvString(exclusionContentIdList);
            if (exclusionContentIdListAsCsvString != null) {
                exclusionCondition = String.format(Locale.US, " where  ( content_id not in ( %s )  ) ", exclusionContentIdListAsCsvString);
            }

            // With no exclusions this gives "select * from recent_application   order by
            // update_time desc  limit 50;". With ids a and b it adds " where  ( content_id not in
            // ( 'a','b' )  ) ".
            query = String.format(Locale.US, "select * from recent_application %s  order by update_time desc  limit %d;", exclusionCondition, 50);
        } else {
            String kindLiteral = DatabaseUtils.sqlEscapeString(kind.name());

            String exclusionCondition = "";
            String exclusionContentIdListAsCsvString = convertListToCsvString(exclusionContentIdList);
            if (exclusionContentIdListAsCsvString != null) {
                exclusionCondition = String.format(" and  ( content_id not in ( %s )  ) ", exclusionContentIdListAsCsvString);
            }

            query = String.format(Locale.US, "select * from recent_application where kind=%s  %s  order by update_time desc  limit %d;", kindLiteral, exclusionCondition, 50);
        }
        return query;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    public static String getStringColumnFromCurrentCursor(@NonNull Cursor cursor, @NonNull String columnName) {
        String resultData = null;
        // getColumnIndex returns -1 when the result has no such column, in which case the method
        // returns null instead of reading the cursor.
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            resultData = cursor.getString(columnIndex);
        }
        return resultData;
    }

    @Nullable
    public static HorizontalAppListDataImpl parseRecentData(@NonNull Cursor cursor) {
        // This method is related to GameListItemData

        String contentId = getStringColumnFromCurrentCursor(cursor, "content_id");
        String thumbnailUrl = getStringColumnFromCurrentCursor(cursor, "thumbnail_url");
        String gameTitle = getStringColumnFromCurrentCursor(cursor, "title");
        String descriptionMiddle = getStringColumnFromCurrentCursor(cursor, "description");
        // This value is kept when the cursor has no is_adult column. The constructor maps any
        // nonzero value, this one included, to true.
        int isAdultInt = Integer.MIN_VALUE;
        int isAdultColumnIndex = cursor.getColumnIndex("is_adult");
        if (isAdultColumnIndex >= 0) {
            isAdultInt = cursor.getInt(isAdultColumnIndex);
        }
        String kindString = getStringColumnFromCurrentCursor(cursor, "kind");
        String genreName = getStringColumnFromCurrentCursor(cursor, "genre_name");

        // The constructor calls GameKind.valueOf on kindString. That throws if the stored kind is
        // null or matches no enum name, and it does so before the validation below runs.
        HorizontalAppListDataImpl data = new HorizontalAppListDataImpl(contentId, thumbnailUrl, gameTitle, descriptionMiddle, isAdultInt, kindString, genreName);
        // Rejects rows whose content_id, thumbnail_url or title came back null, for example
        // because the column is absent.
        if (!validateRecentData(data)) {
            return null;
        }

        return data;
    }

    @Nullable
    public static String convertListToCsvString(@Nullable ArrayList<String> list) {
        String csv = null;

        // A null or empty list returns null, which callers take to mean no exclusion clause.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String item : list) {
                sb.append(DatabaseUtils.sqlEscapeString(item));
                sb.append(',');
            }
            // Drops the trailing comma, so the list [a, b] becomes 'a','b'.
            sb.setLength(sb.length() - 1);

            csv = sb.toString();
        }

        return csv;
    }

    /**
     * Only these four fields are required; description and genre name may be null.
     */
    public static boolean validateRecentData(@Nullable GameListItemData data) {
        return (data != null
                && data.getContentId() != null
                && data.getThumbnailUrl() != null
                && data.getGameTitle() != null
                && data.getKind() != null);
    }

    /**
     * Read model for one stored row. Every field is final except position, and the kind is parsed
     * from the enum name that buildInsertQuery stored.
     */
    public static final class HorizontalAppListDataImpl implements GameListItemData {
        @NonNull
        public final String mContentId;

        @NonNull
        public final String mThumbnailUrl;

        @NonNull
        public final String mGameTitle;

        @Nullable
        public final String mDescription;

        public final boolean isAdult;

        @NonNull
        public final GameKind mKind;

        @Nullable
        public final String mGenreName;

        /**
         * position is not persisted; it starts at 0 and is set only through setPosition.
         */
        public int position;

        public HorizontalAppListDataImpl(@NonNull String contentId,
                                         @NonNull String thumbnailUrl,
                                         @NonNull String gameTitle,
                                         @Nullable String descriptionMiddle,
                                         int isAdultInt,
                                         @NonNull String kindString,
                                         @Nullable String genreName) {

            position = 0;

            this.mContentId = contentId;
            this.mThumbnailUrl = thumbnailUrl;
            this.mGameTitle = gameTitle;
            this.mDescription = descriptionMiddle;
            this.isAdult = isAdultInt != 0;
            // The match must be exact, because buildInsertQuery stores kind.name().
            this.mKind = GameKind.valueOf(kindString);
            this.mGenreName = genreName;
        }

        /**
         * GameListItemData
         */

        @NonNull
        @Override
        public String getContentId() {
            return mContentId;
        }

        @NonNull
        @Override
        public String getThumbnailUrl() {
            return mThumbnailUrl;
        }

        @NonNull
        @Override
        public String getGameTitle() {
            return mGameTitle;
        }

        @Nullable
        @Override
        public String getDescriptionMiddle() {
            return mDescription;
        }

        @Override
        public boolean isAdult() {
            return isAdult;
        }

        @NonNull
        @Override
        public GameKind getKind() {
            return mKind;
        }

        @Nullable
        @Override
        public String getGenreName() {
            return mGenreName;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            // The genre name and position are not included in this output.
            return String.format(Locale.US, "{ ContentId : \"%s\", ThumbnailUrl : \"%s\", GameTitle : \"%s\", Description : \"%s\", isAdult : \"%b\", Kind : \"%s\" }",
                    mContentId, mThumbnailUrl, mGameTitle, mDescription, isAdult, mKind);
        }
    }
}
