/*
 * Handles a failed store banner request by giving MainActivity an empty banner list and still
 * loading the app tab contents, so the tabs load without banners.
 */
package com.galratix.app.store.util;

import androidx.annotation.Nullable;

import com.galratix.app.store.activity.MainActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public final class BannerErrorListener implements Response.ErrorListener {

    private final BannerUtil.GetStoreBannerListener listener;

    public BannerErrorListener(@Nullable BannerUtil.GetStoreBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ((MainActivity) this.listener).mStoreBannerList = new ArrayList<>();

        ((MainActivity) this.listener).loadAppTabContents();
    }
}
