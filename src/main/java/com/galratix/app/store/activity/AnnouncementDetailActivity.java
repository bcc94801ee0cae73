/*
 * Hosts AnnouncementDetailFragment in the layout that BaseActivity sets up.
 */
package com.galratix.app.store.activity;

import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.AnnouncementDetailFragment;

/**
 * One announcement (extras notice_id, extrakeyIsAdult): AnnouncementDetailFragment in the base
 * screen's mainFrameLayout.
 */
public class AnnouncementDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the fragment itself;
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrameLayout, new AnnouncementDetailFragment())
                    .commit();
        }
    }
}
