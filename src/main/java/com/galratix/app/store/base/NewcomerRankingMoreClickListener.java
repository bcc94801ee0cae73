/*
 * Handles the more buttons under the newcomer and ranking sections of an OlgAppTabFragment. The
 * newcomer button logs a click event and opens a game list, while the ranking button hands off to
 * the owner's callRankingList. The device string is passed on in both cases.
 */
package com.galratix.app.store.base;

import android.view.View;


import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;

/**
 * Click handler for the newcomer and ranking more buttons, keyed by classId.
 */
public final class NewcomerRankingMoreClickListener implements View.OnClickListener {
    // 0: newcomer list, otherwise ranking list
    public final int classId;
    public final OlgAppTabFragment owner;
    /**
     * Passed through to the game list or the ranking call, and also decides the flag sent with the
     * newcomer event.
     */
    public final String device;

    public NewcomerRankingMoreClickListener(OlgAppTabFragment owner, String device, int classId) {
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
                // The third argument is 1 only for "sp" and 0 for "android_app" or any other
                // device.
                FirebaseEvent.sendClick("APPSTORE_new_title_more_click", siteType, !"android_app".equals(this.device) && "sp".equals(this.device) ? 1 : 0, null);
                // Opens list type 5 titled with the newcomer string, passing 1 and the device,
                // with every remaining argument null.
                fragment.startGameListActivity(5, fragment.getString(R.string.newcomer_game), 1, this.device, null, null, null, null);
                return;
            }
            default:
                this.owner.callRankingList(this.device);
                return;
        }
    }
}
