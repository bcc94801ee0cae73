/*
 * Reads and updates coupon rows through SQLite, using two parallel table sets. One set is
 * coupon_table with optional_images_table, and the other is the general_ set. For deleting images
 * and counting coupons, the caller's boolean picks the set. For marking a coupon acquired, the set
 * comes from the age check instead. Each method opens its own database handle from the shared
 * DBHelper. Any exception is swallowed, so a failure shows up only as no change, or as a count of
 * 0.
 */
package com.galratix.app.store.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galratix.app.store.base.AgeCheckManager;

public final class CouponDao {
    public final Context mContext;
    public final DBHelper dbHelper;

    public CouponDao(Context context) {
        this.mContext = context;
        this.dbHelper = new DBHelper(this.mContext);
    }

    public final void deleteOptionalImages(String str, boolean z) {
        DBHelper dBHelper = this.dbHelper;
        SQLiteDatabase writableDatabase = dBHelper.getWritableDatabase();
        try {
            String[] strArr = {str};
            // True selects optional_images_table and false selects general_optional_images_table.
            if (z) {
                writableDatabase.delete("optional_images_table", "coupon_id = ?", strArr);
            } else {
                writableDatabase.delete("general_optional_images_table", "coupon_id = ?", strArr);
            }
        } catch (Exception unused) {
        }
    }

    public final int getNotAcquiredCouponCount(boolean z) {
        DBHelper dBHelper = this.dbHelper;
        SQLiteDatabase readableDatabase = dBHelper.getReadableDatabase();
        // The count stays 0 if the query throws or the cursor is empty.
        int i = 0;
        try {
            String[] strArr = {"COUNT(*)"};
            String[] strArr2 = {"yet"};
            // This counts rows still marked "yet" that are not used up. A NULL remained_count is
            // counted, so it acts as unlimited. For example, rows with remaining counts NULL, 3
            // and 0 give a count of 2.
            Cursor query = z ? readableDatabase.query("coupon_table", strArr, "acquired_status = ? AND (remained_count IS NULL OR remained_count > 0)", strArr2, null, null, null) : readableDatabase.query("general_coupon_table", strArr, "acquired_status = ? AND (remained_count IS NULL OR remained_count > 0)", strArr2, null, null, null);
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            query.close();
        } catch (Exception unused) {
        } finally {
            // The finally block closes the database even when the query throws.
            readableDatabase.close();
        }
        return i;
    }

    public final void setStateAcquired(String str) {
        DBHelper dBHelper = this.dbHelper;
        SQLiteDatabase writableDatabase = dBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("acquired_status", "acquired");
        String[] strArr = {str};
        try {
            // The table is chosen from the age check at call time. An adult check updates
            // coupon_table, and otherwise general_coupon_table is updated.
            if (AgeCheckManager.getInstance(this.mContext).isAdult()) {
                // If no row has this coupon_id, no row is updated and nothing is reported.
                writableDatabase.update("coupon_table", contentValues, "coupon_id = ?", strArr);
            } else {
                writableDatabase.update("general_coupon_table", contentValues, "coupon_id = ?", strArr);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            writableDatabase.close();
        }
    }
}
