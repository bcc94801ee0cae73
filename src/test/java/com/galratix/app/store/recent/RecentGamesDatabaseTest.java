/*
 * Checks RecentDatabaseOpenHelper on recent games. A database left at version 1 keeps its rows
 * once the helper opens it, and new rows get their genre stored. A game with no description is
 * still stored. The first test writes the old table by hand under the helper's database name, then
 * pushes a row, reads back by kind Paid and deletes through the helper.
 */
package com.galratix.app.store.recent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentGamesDatabaseTest {

    @Test
    public void aVersionOneDatabaseKeepsItsGamesAndThenStoresTheGenre() {
        Context context = RuntimeEnvironment.getApplication();
        // The name must be the one the helper opens; the assertion of two rows below depends on
        // the helper finding this file.
        String name = "com.galratix.app.store.recent_game_database.db";
        SQLiteDatabase old = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        // The version 1 table has no genre column.
        old.execSQL("create table recent_application ( content_id text primary key not null,thumbnail_url text not null,title text not null,description text,is_adult integer,kind text not null,update_time datetime default current_timestamp );");
        old.execSQL("insert into recent_application (content_id, thumbnail_url, title, description, kind, is_adult) values ('old_0001', 'https://t/old.jpg', 'Old Game', 'd', 'Paid', 0);");
        // Setting version 1 and closing before the helper opens the file means the helper finds an
        // older version to upgrade.
        old.setVersion(1);
        old.close();

        RecentDatabaseOpenHelper helper = new RecentDatabaseOpenHelper(context);
        helper.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "new_0002", "https://t/new.jpg", "New Game", "d", 1, "Paid", "RPG"));

        ArrayList<GameListItemData> paid = helper.getRecentData(GameListItemData.GameKind.Paid);
        assertEquals(2, paid.size());
        // The order of getRecentData is not relied on: the new row is picked by its content id and
        // the other row is the old one.
        GameListItemData newer = paid.get(0).getContentId().equals("new_0002") ? paid.get(0) : paid.get(1);
        GameListItemData older = newer == paid.get(0) ? paid.get(1) : paid.get(0);
        assertEquals("RPG", newer.getGenreName());
        assertEquals("Old Game", older.getGameTitle());
        // The old row was written before any genre column existed, so its genre reads back as
        // null.
        assertEquals(null, older.getGenreName());

        // Deleting by id and kind removes only new_0002, leaving 2 − 1 = 1 row.
        helper.deleteRecentData("new_0002", GameListItemData.GameKind.Paid);
        assertEquals(1, helper.getRecentData(GameListItemData.GameKind.Paid).size());
    }

    @Test
    public void aGameWithoutADescriptionIsStillRecorded() {
        RecentDatabaseOpenHelper helper = new RecentDatabaseOpenHelper(RuntimeEnvironment.getApplication());
        // The description is passed as null, and the row is still stored and reads back null.
        helper.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "plain_0003", "https://t/plain.jpg", "Plain Game", null, 0, "Paid", "RPG"));

        ArrayList<GameListItemData> paid = helper.getRecentData(GameListItemData.GameKind.Paid);
        assertEquals(1, paid.size());
        assertEquals("Plain Game", paid.get(0).getGameTitle());
        assertEquals(null, paid.get(0).getDescriptionMiddle());
    }
}
