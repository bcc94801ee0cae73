/*
 * Opens a my-game banner's transition target in the browser, then logs a banner click carrying the
 * owner's tab, the banner's position and the extra map.
 */
package com.galratix.app.store.fragment;

import android.view.View;


import com.galratix.app.store.entity.connection.MyGameBannerEntity;

import java.util.HashMap;
import java.util.Map;
import com.galratix.app.store.analytics.FirebaseEvent;

public final class MyGameBannerClickListener implements View.OnClickListener {
    public final MyGameFragmentBase owner;
    public final MyGameBannerEntity data;
    public final int index;
    public final Map extraMap;

    public MyGameBannerClickListener(MyGameFragmentBase owner, MyGameBannerEntity data, int index, HashMap additionalData) {
        this.index = index;
        this.extraMap = additionalData;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        owner.forwardBrowser(data.getTransition());
        // index is the banner's position in the full list given to createBannerList, null entries
        // included; extraMap holds the transition URL under "url".
        FirebaseEvent.sendClick("APPSTORE_mygame_banner_click", FirebaseEvent.getSiteType(owner.isAdult), owner.firebaseTab, null, null, null, null, index, "mygame", extraMap);
    }
}
