package com.galratix.app.store.base;

import com.galratix.app.store.activity.parts.SearchFullscreenView$OnViewListener;

/**
 * The search overlay's link back to the screen that shows it; the overlay reads baseActivity for
 * the drawer, the site flag and the age check.
 */
public final class BaseActivityViewListener implements SearchFullscreenView$OnViewListener {
    public final BaseActivity baseActivity;

    public BaseActivityViewListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
}
