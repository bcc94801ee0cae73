/*
 * Checks that opening data.db with the current DBHelper keeps the rows written by the
 * announcement-package DBHelper and makes the newcomer and coupon tables usable. The test seeds
 * one announcement through the older helper and closes it. It then reads that row back through
 * AnnouncementDao and writes newcomer ids through NewcomerTitleDao. Finally it opens the current
 * helper, checks version 3, inserts a coupon and counts it through CouponDao.
 */
package com.galratix.app.store.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galratix.app.store.notification.database.AnnouncementDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataDatabaseUpgradeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aVersion2DatabaseKeepsItsAnnouncementsAndGainsCouponsAndNewcomers() {
        // data.db as the version-2 helper leaves it: the two announcement tables only
        com.galratix.app.store.notification.database.DBHelper v2 =
                new com.galratix.app.store.notification.database.DBHelper(context);
        SQLiteDatabase db = v2.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", 5);
        row.put("title", "Server maintenance");
        row.put("read", 0);
        row.put("displayed", 1);
        db.insert("general_notification_table", null, row);
        // Closing both the connection and the helper lets the helpers used below reopen the file
        // and run their own version handling on it.
        db.close();
        v2.close();

        AnnouncementDao announcements = new AnnouncementDao(context);
        // The seeded row was stored with read 0, so it is the only unread announcement.
        assertEquals(1, announcements.countUnread());
        assertEquals("Server maintenance", announcements.getNoticeDetail(5, false).getTitle());

        NewcomerTitleDao newcomers = new NewcomerTitleDao(context);
        newcomers.insertByIdList(new ArrayList<>(Arrays.asList("501", "502")), 1, false);
        // Both ids were inserted with 1 and false, and getNotDisplayedCount with the same
        // arguments counts both of them.
        assertEquals(2, newcomers.getNotDisplayedCount(1, false));

        // The current helper opens the same file after the older helper has closed it, so the
        // version it reports is the one the upgrade left.
        SQLiteDatabase upgraded = new DBHelper(context).getWritableDatabase();
        assertEquals(3, upgraded.getVersion());
        ContentValues coupon = new ContentValues();
        coupon.put("coupon_id", "c1");
        coupon.put("acquired_status", "yet");
        upgraded.insert("general_coupon_table", null, coupon);
        upgraded.close();
        // The coupon stored with acquired_status "yet" is the one counted as not acquired.
        assertEquals(1, new CouponDao(context).getNotAcquiredCouponCount(false));
    }
}
