package com.galratix.app.store.activity;

import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.AnnouncementListFragment;

/**
 * The announcement list (from the header's notice button): AnnouncementListFragment in the base
 * screen's mainFrameLayout.
 */
public class AnnouncementListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; a recreated activity already has the restored fragment, which a
        // new replace would throw away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrameLayout, new AnnouncementListFragment())
                    .commit();
        }
    }
}
