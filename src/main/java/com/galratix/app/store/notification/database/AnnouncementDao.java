package com.galratix.app.store.notification.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.entity.connection.LinkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * プッシュ通知情報用 DAO
 *
 */
public class AnnouncementDao {

    /**
     * 検索結果 件数 全取得
     */
    public static final int ALL_DATA = -1;

    /**
     * 未読
     */
    public static final int VAL_UNREAD = 0;

    /**
     * 未表示
     */
    public static final int UN_DISPLAYED = 0;

    /**
     * 表示済み
     */
    public static final int DISPLAYED = 1;

    /**
     * データベース情報
     */
    public final DBHelper dbHelper;

    /**
     * コンテキスト
     */
    public final Context mContext;

    /**
     * お知らせ情報用DBのデータリストを保持
     *
     * @param context application context
     */
    public AnnouncementDao(Context context) {
        // Each method opens its own database and closes it in finally, so no connection stays open
        // between calls.
        this.dbHelper = new DBHelper(context);
        this.mContext = context;
    }

    /**
     * AppData用DBの取得
     *
     * @param c 取得対象
     * @return お知らせ一覧
     */
    public ArrayList<AnnouncementEntity> selectAllData(int c) {
        // c is a displayed value (0 or 1) to filter on, or ALL_DATA for every row; rows come in
        // begin order.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor;
        ArrayList<AnnouncementEntity> announcementList = new ArrayList<>();
        String withSelection = null;
        String[] wihtSelectionArgs = null;

        try {
            if (c != ALL_DATA) {
                withSelection = "displayed = ?";
                wihtSelectionArgs = new String[]{"" + c};
            }
            // Adult and general notices live in separate tables with the same columns; the age
            // check picks one.
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                // 成人向けの場合
                cursor = this.dbHelper.select(db, "notification_table", null,
                        withSelection, wihtSelectionArgs, null,
                        null, "begin");
            } else {
                // 成人向け以外の場合
                cursor = this.dbHelper.select(db, "general_notification_table", null,
                        withSelection, wihtSelectionArgs, null,
                        null, "begin");
            }

            // On an empty result moveToFirst fails and isAfterLast is true, so an empty list is
            // returned.
            cursor.moveToFirst();

            // 表示するお知らせをリストに追加
            while (!cursor.isAfterLast()) {
                AnnouncementEntity announcement = new AnnouncementEntity();

                announcement.setId(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                announcement.setTitle(
                        cursor.getString(cursor.getColumnIndexOrThrow("title")));
                announcement.setDesc(
                        cursor.getString(cursor.getColumnIndexOrThrow("description")));
                announcement.setRead(
                        cursor.getInt(cursor.getColumnIndexOrThrow("read")));

                announcementList.add(announcement);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        } finally {
            db.close();
        }

        // Query errors are swallowed; the caller gets whatever rows were read, possibly none.
        return announcementList;
    }

    /**
     * 未読数を返す
     *
     * @return お知文未読数
     */
    public int countUnread() {
        // Counts rows whose read flag is 0 in the table for the current age setting.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String witSelection = "read=" + VAL_UNREAD;
        String[] col = {"count(*)"};
        Cursor c;
        // Stays -1 when the query throws, so -1 means the count could not be taken, not zero.
        int count = -1;

        try {
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                // 成人向けの場合
                c = this.dbHelper.select(db, "notification_table",
                        col, witSelection, null,
                        null, null, null);
            } else {
                // 成人向け以外の場合
                c = this.dbHelper.select(db, "general_notification_table",
                        col, witSelection, null,
                        null, null, null);
            }

            c.moveToFirst();
            // count(*) always yields one row, so column 0 holds the count, 0 when there are none.
            count = c.getInt(0);
            c.close();

        } catch (Exception e) {
        } finally {
            db.close();
        }

        return count;
    }

    /**
     * 未表示数を返す
     *
     * @return お知文未表示数
     */
    public int countUndisplayed() {
        // Same as countUnread, but counts rows whose displayed flag is 0.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String witSelection = "displayed=" + UN_DISPLAYED;
        String[] col = {"count(*)"};
        Cursor c;
        // -1 on failure, as in countUnread.
        int count = -1;

        try {
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                // 成人向けの場合
                c = this.dbHelper.select(db, "notification_table",
                        col, witSelection, null,
                        null, null, null);
            } else {
                // 成人向け以外の場合
                c = this.dbHelper.select(db, "general_notification_table",
                        col, witSelection, null,
                        null, null, null);
            }

            c.moveToFirst();
            count = c.getInt(0);
            c.close();

        } catch (Exception e) {
        } finally {
            db.close();
        }

        return count;
    }

    /**
     * プッシュ通知情報の insert処理
     *
     * @param announcementList お知らせ情報
     * @param isAdult          成人コンテンツか
     * @return お知らせ追加フラグ
     */
    public boolean insertData(List<AnnouncementEntity> announcementList, boolean isAdult) {

        // Syncs the table with the given list: rows for matching ids are updated, missing ids
        // deleted, new ids inserted.
        boolean addFlag = false;

        // Snapshot of the stored ids taken before any change, used by both passes below.
        ArrayList<Integer> announcementDataIds = getIds(isAdult);

        // プッシュ通知のIDと比較
        for (int i = 0; i < announcementDataIds.size(); i++) {
            int deleteFlag = 1;
            for (int j = 0; j < announcementList.size(); j++) {

                // The stored Integer is unboxed here, so ids are compared by value.
                if (announcementDataIds.get(i) == announcementList.get(j).getId()) {
                    //既に内部DBに存在するプッシュ通知情報とは削除しない
                    deleteFlag = 0;
                    // 更新対象のものは更新
                    updateData(announcementList.get(j), isAdult);
                }
            }
            //内部DBに存在するプッシュ通知情報がプッシュ通知情報とのIDと一致しないものは削除
            if (deleteFlag == 1) {
                // A stored id absent from the list is removed, so an empty list clears the table.
                deleteData(announcementDataIds.get(i), isAdult);
            }
        }

        // DBに未登録のお知らせを挿入
        for (int i = 0; i < announcementList.size(); i++) {
            boolean deleteFlag = true;
            for (int j = 0; j < announcementDataIds.size(); j++) {
                if (announcementList.get(i).getId() == announcementDataIds.get(j)) {
                    deleteFlag = false;
                }
            }
            if (deleteFlag) {
                insertNotice(announcementList.get(i), isAdult);

                // DBに挿入した場合お知らせ追加フラグを true に
                addFlag = true;
            }
        }
        // True only when a new notice was inserted; updates and deletes alone leave it false.
        return addFlag;
    }

    /**
     * ID指定で削除
     *
     * @param id      お知らせID
     * @param isAdult 成人コンテンツか
     */
    public void deleteData(int id, boolean isAdult) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The id is an int, so building the clause by concatenation gives a plain numeric match.
        String sql = "id = " + id;

        try {
            if (isAdult) {
                // 成人向けの場合
                this.dbHelper.delete(db, "notification_table", sql, new String[]{});
            } else {
                // 成人向け以外の場合
                this.dbHelper.delete(db, "general_notification_table", sql, new String[]{});
            }

        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * プッシュ通知情報の 更新処理
     *
     * @param announcement お知らせ情報
     * @param isAdult      成人コンテンツか
     */
    public void updateData(AnnouncementEntity announcement, boolean isAdult) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Updates text and links but keeps read and displayed, so user state survives a refresh.
        ContentValues values = new ContentValues();
        values.put("title", announcement.getTitle());
        values.put("description", announcement.getDesc());
        // Exactly three link column pairs; extra links are dropped, missing ones become empty
        // strings.
        for (int k = 0; k < 3; k++) {
            String colTitle = String.format("link%d_title", k + 1);
            String colUrl = String.format("link%d_url", k + 1);

            // getLink() is read without a null check here, unlike insertNotice.
            if (announcement.getLink().size() > k) {
                values.put(colTitle, announcement.getLink().get(k).getLinkTitle());
                values.put(colUrl, announcement.getLink().get(k).getLinkUrl());
            } else {
                values.put(colTitle, "");
                values.put(colUrl, "");
            }
        }

        String selection = "id=" + announcement.getId();
        String[] whereArgs = {};

        try {
            if (isAdult) {
                // 成人向けの場合
                this.dbHelper.update(db, "notification_table", values,
                        selection, whereArgs);
            } else {
                // 成人向け以外の場合
                this.dbHelper.update(db, "general_notification_table", values,
                        selection, whereArgs);
            }

        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * ID指定で既読に更新
     *
     * @param id ID
     */
    public void setStateRead(int id) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Sets read to 1 in the table chosen by the current age setting, not a passed flag.
        values.put("read", "1");

        String selection = "id=" + id;
        String[] selectionArgs = {};

        try {
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                // 成人向けの場合
                this.dbHelper.update(db, "notification_table", values,
                        selection, selectionArgs);
            } else {
                // 成人向け以外の場合
                this.dbHelper.update(db, "general_notification_table", values,
                        selection, selectionArgs);
            }

        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * ID指定で表示済みに更新
     *
     * @param id ID
     */
    public void setStateDisplayed(int id) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Sets displayed to 1; countUndisplayed no longer counts this row.
        values.put("displayed", "1");

        String selection = "id=" + id;
        String[] selectionArgs = {};

        try {
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                // 成人向けの場合
                this.dbHelper.update(db, "notification_table", values,
                        selection, selectionArgs);
            } else {
                // 成人向け以外の場合
                this.dbHelper.update(db, "general_notification_table", values,
                        selection, selectionArgs);
            }
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * プッシュ通知情報の id 取得
     *
     * @param isAdult 成人コンテンツか
     * @return お知らせID一覧
     */
    public ArrayList<Integer> getIds(boolean isAdult) {
        // Returns every stored id of the chosen table; on a query error the list comes back empty
        // or partial.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<Integer> announcementIds = new ArrayList<>();
        String[] cols = {"id"};
        try {
            if (isAdult) {
                // 成人向けの場合
                cursor = this.dbHelper.select(db, "notification_table", cols,
                        null, null, null,
                        null, null);
            } else {
                // 成人向け以外の場合
                cursor = this.dbHelper.select(db, "general_notification_table", cols,
                        null, null, null,
                        null, null);
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                announcementIds.add(cursor.getInt(0));

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        } finally {
            db.close();
        }

        return announcementIds;
    }

    /**
     * お知らせ詳細画面で使用するお知らせ情報を取得
     *
     * @param id お知らせID
     * @param isAdult 成人コンテンツか
     * @return お知らせ情報
     */
    public AnnouncementEntity getNoticeDetail(int id, boolean isAdult) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c;
        String idStr = "id=" + id;
        // Stays null when no row has this id or the query fails.
        AnnouncementEntity announcement = null;

        // お知らせ情報を取得
        try {
            if (isAdult) {
                // 成人向けの場合
                c = this.dbHelper.select(db, "notification_table", null,
                        idStr, null, null,
                        null, null);
            } else {
                // 成人向け以外の場合
                c = this.dbHelper.select(db, "general_notification_table", null,
                        idStr, null, null,
                        null, null);
            }
            if (c.moveToFirst()) {
                announcement = new AnnouncementEntity();
                announcement.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                announcement.setTitle(
                        c.getString(c.getColumnIndexOrThrow("title")));
                announcement.setDesc(
                        c.getString(c.getColumnIndexOrThrow("description")));
                announcement.setRead(
                        c.getInt(c.getColumnIndexOrThrow("read")));

                String col_title;
                String col_url;
                ArrayList<LinkEntity> linkList = new ArrayList<>();
                LinkEntity link;
                // Always builds three links, with empty strings for unused slots as written by the
                // insert and update steps.
                for (int i = 0; i < 3; i++) {
                    col_title = String.format("link%d_title", i + 1);
                    col_url = String.format("link%d_url", i + 1);
                    link = new LinkEntity();
                    link.setLinkTitle(c.getString(c.getColumnIndexOrThrow(col_title)));
                    link.setLinkUrl(c.getString(c.getColumnIndexOrThrow(col_url)));
                    linkList.add(link);
                }
                announcement.setLink(linkList);
            }
            c.close();

        } catch (Exception e) {
        } finally {
            db.close();
        }

        return announcement;
    }

    /**
     * お知らせ情報用DBのデータの挿入/上書き処理
     *
     * @param announcement お知らせ情報
     * @param isAdult      成人コンテンツか
     */
    public void insertNotice(AnnouncementEntity announcement, boolean isAdult) {
        // Writes a new row with read and displayed set to 0; insertData calls it only for ids not
        // yet stored.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("id", announcement.getId());
            values.put("title", announcement.getTitle());
            values.put("description", announcement.getDesc());

            String colTitle;
            String colUrl;

            // With a null link list the link columns are left unset and stay NULL.
            if (announcement.getLink() != null) {
                for (int k = 0; k < 3; k++) {
                    colTitle = String.format("link%d_title", k + 1);
                    colUrl = String.format("link%d_url", k + 1);

                    if (announcement.getLink().size() > k) {
                        values.put(colTitle, announcement.getLink().get(k).getLinkTitle());
                        values.put(colUrl, announcement.getLink().get(k).getLinkUrl());
                    } else {
                        values.put(colTitle, "");
                        values.put(colUrl, "");
                    }
                }
            }

            // New notices always start unread and not displayed, whatever the entity holds.
            values.put("read", VAL_UNREAD);
            values.put("displayed", UN_DISPLAYED);

            if (isAdult) {
                // 成人向けの場合
                this.dbHelper.insert(db, "notification_table", values);
            } else {
                // 成人向け以外の場合
                this.dbHelper.insert(db, "general_notification_table", values);
            }
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }
}
