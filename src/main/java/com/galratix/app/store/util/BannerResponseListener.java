/*
 * Receives the store banner API result and passes it to MainActivity, using the reply's banner
 * list or an empty list when the reply has none or the call fails. In every case
 * loadAppTabContents runs after the list is set, so tab loading goes ahead whether or not banners
 * arrive.
 */
package com.galratix.app.store.util;

import androidx.annotation.Nullable;

import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetStoreBannerEntity;
import com.galratix.app.store.entity.connection.StoreBannerEntity;

import java.util.ArrayList;
import java.util.List;

public final class BannerResponseListener implements StoreWebApiListener {

    private final BannerUtil.GetStoreBannerListener listener;

    public BannerResponseListener(@Nullable BannerUtil.GetStoreBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(StoreWebApiError error) {

        ((MainActivity) this.listener).mStoreBannerList = new ArrayList<>();

        ((MainActivity) this.listener).loadAppTabContents();
    }

    @Override
    public void onResponse(Object response) {
        GetStoreBannerEntity entity = (GetStoreBannerEntity) response;
        List<StoreBannerEntity> banners = entity.getBanners();

        // A null banner list is replaced by an empty one, so MainActivity gets a non-null list
        // before the tabs load.
        if (banners != null) {
            ((MainActivity) this.listener).mStoreBannerList = banners;
        } else {
            ((MainActivity) this.listener).mStoreBannerList = new ArrayList<>();
        }

        ((MainActivity) this.listener).loadAppTabContents();
    }
}
