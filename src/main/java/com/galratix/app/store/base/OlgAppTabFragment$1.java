package com.galratix.app.store.base;

import android.view.View;


import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * Click handler for the newcomer and ranking more buttons, keyed by classId.
 */
public final class OlgAppTabFragment$1 implements View.OnClickListener {
    // 0: newcomer list, otherwise ranking list
    public final int classId;
    public final OlgAppTabFragment owner;
    public final String device;

    public OlgAppTabFragment$1(OlgAppTabFragment owner, String device, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch (this.classId) {
            case 0: {
                OlgAppTabFragment fragment = this.owner;
                String siteType = FirebaseEvent.getSiteType(fragment.isAdult);
                boolean backFlag = MainActivity.BACK_FLG;
                String str = this.device;
                // The third argument is 1 only for "sp" and 0 for "android_app" or any other
                // device.
                FirebaseEvent.sendClick("APPSTORE_new_title_more_click", siteType, !"android_app".equals(str) && "sp".equals(str) ? 1 : 0, null);
                fragment.startGameListActivity(5, fragment.getString(R.string.newcomer_game), 1, str, null, null, null, null);
                return;
            }
            default:
                this.owner.callRankingList(this.device);
                return;
        }
    }
}
