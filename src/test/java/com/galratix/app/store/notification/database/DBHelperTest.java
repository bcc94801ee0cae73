/*
 * Round-trips one row through each of DBHelper's two announcement tables. For each table the test
 * inserts row 7 as unread, updates it to read, selects its title and read flag back, deletes it
 * and checks that no row is left. The same handle from getWritableDatabase goes to every helper
 * call, and the helper is closed only after both tables are done.
 */
package com.galratix.app.store.notification.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void storesAndReadsAnnouncementsInBothTables() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String table : new String[] {"notification_table", "general_notification_table"}) {
            ContentValues values = new ContentValues();
            values.put("id", 7);
            values.put("title", "Maintenance");
            values.put("read", 0);
            helper.insert(db, table, values);

            ContentValues read = new ContentValues();
            read.put("read", 1);
            // The update changes only the read column, so the title selected next must still be
            // the inserted one.
            helper.update(db, table, read, "id = ?", new String[] {"7"});

            // try-with-resources closes each cursor before the next step runs on the table.
            try (Cursor c = helper.select(db, table, new String[] {"title", "read"}, "id = ?",
                    new String[] {"7"}, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("Maintenance", c.getString(0));
                assertEquals(1, c.getInt(1));
            }
            helper.delete(db, table, "id = ?", new String[] {"7"});
            try (Cursor c = helper.select(db, table, null, null, null, null, null, null)) {
                // A select with no selection counts every row, so zero shows that nothing is left
                // after the delete.
                assertEquals(0, c.getCount());
            }
        }
        helper.close();
    }
}
