/*
 * Follows one announcement from the server to the screen. Fetching notices turns on the list
 * screen's information badge, stores one unread entry and pops it up once. The entry then appears
 * as a row, and clicking the row starts the detail screen, which shows the title, body and link
 * and marks the entry read. Before and after each test the request queue is replaced and
 * AnnouncementUtil.LAST_UPDATE is cleared, so no cached answer or last-fetch mark from another
 * test changes what is asked or shown.
 */
package com.galratix.app.store.notification;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementDetailActivity;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.notification.database.AnnouncementDao;
import com.galratix.app.store.notification.fragment.AnnouncementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        AnnouncementUtil.LAST_UPDATE = null;
    }

    @After
    public void reset() {
        TestSupport.useNewRequestQueue();
        AnnouncementUtil.LAST_UPDATE = null;
    }


    @Test
    public void aServerAnnouncementLightsTheBadgeAndShowsInTheListAndItsDetail() throws Exception {
        ActivityController<AnnouncementListActivity> controller = Robolectric.buildActivity(AnnouncementListActivity.class).setup();
        AnnouncementListActivity list = controller.get();
        // The badge is hidden before any fetch, so the later VISIBLE check proves that the fetch
        // turned it on.
        assertEquals(View.GONE, list.header.mInformationBadge.getVisibility());

        // getNoticeInfo answers asynchronously, and the badge turning visible is the sign the test
        // waits for.
        new AnnouncementUtil(list).getNoticeInfo();
        await(() -> list.header.mInformationBadge.getVisibility() == View.VISIBLE);
        AnnouncementDao dao = new AnnouncementDao(list);
        // A count of 1 means the single announcement from the server was stored and has not been
        // read yet.
        assertEquals(1, dao.countUnread());

        // the new announcement pops up once, then counts as displayed
        AnnouncementDialog popup = TestSupport.shownDialog(AnnouncementDialog.class);
        assertTrue(popup.isShowing());
        assertEquals("Spring event", popup.adapter.getItem(0).getTitle());
        assertEquals(0, dao.countUndisplayed());

        // back on the list screen, the row opens the detail
        controller.pause().resume();
        ListView rows = list.findViewById(R.id.notice_list_listview);
        // Header views are subtracted, so a result of 1 means exactly one announcement row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        // Position and id 1 pick the row past the list header, and the intent it starts must carry
        // notice id 301.
        rows.performItemClick(null, 1, 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(301, detailIntent.getIntExtra("notice_id", -1));

        // The detail screen is built from the captured intent, the same way the system would start
        // it.
        AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, detailIntent).setup().get();
        assertEquals("Spring event", ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());
        assertEquals("The spring event starts today.\nSee the event page.",
                ((TextView) detail.findViewById(R.id.notice_detail_main)).getText().toString());
        TextView link = detail.findViewById(R.id.notice_custom_link_fir);
        assertEquals("Event page", link.getText().toString());
        // Opening the detail marks the announcement read, so the unread count falls from 1 to 0.
        assertEquals(0, dao.countUnread());
    }
}
