/*
 * Handles the my-app API response for the home tab. It refreshes the fragment's recent-game list
 * first, then, when the response has data, keeps it in the fragment's mMyAppEntity and collects
 * the IDs of free and paid games whose installed package PackageUtil reports as needing an update.
 * Both lists are published through StoreApplication's static fields and the footer's my-game badge
 * is refreshed, but only while the fragment still has a view. Errors are ignored, leaving the list
 * and badge as they were.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.util.PackageUtil;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CouponLoginCheckListener;

import java.util.ArrayList;

public final class HomeFragmentMyAppListener implements DmmListener {

    public final CouponLoginCheckListener checkListener;

    public HomeFragmentMyAppListener(CouponLoginCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public final void onErrorResponse(final DmmApiError pError) {
    }

    @Override
    public final void onResponse(final Object pResult) {
        final GetMyAppEntity entity = (GetMyAppEntity) pResult;
        // The cast assumes the CouponLoginCheckListener was built with a HomeFragment, as
        // HomeFragment.onStart does.
        HomeFragment fragment = (HomeFragment) checkListener.connection;
        // 更新データがある、ないに関わらずUIの更新自体はする
        fragment.updateRecentGameDataForLoggedIn(entity);
        if (entity == null || entity.getData() == null) {
            return;
        }
        // mMyAppEntityをセットする
        fragment.mMyAppEntity = entity;
        ArrayList freeAppIdListNeedToUpdate = new ArrayList<>();
        ArrayList paidAppIdListNeedToUpdate = new ArrayList<>();
        if (entity.getData().getFreeAppList() != null) {
            for (NetGameEntity netGame : entity.getData().getFreeAppList()) {
                // Only free entries with app type "0" are checked; free games are recorded by app
                // ID while paid games below are recorded by content ID.
                if ("0".equals(netGame.getAppType())) {
                    if (PackageUtil.isNeedToUpdate(
                            fragment.context.getPackageManager(),
                            netGame.getPackageName(),
                            netGame.getAppVersionCode())) {
                        freeAppIdListNeedToUpdate.add(netGame.getAppId());
                    }
                }
            }
        }

        if (entity.getData().getApplicationEntity() != null) {
            for (PaidGameEntity paidGame : entity.getData().getApplicationEntity()) {
                if (PackageUtil.isNeedToUpdate(
                        fragment.context.getPackageManager(),
                        paidGame.getPackageName(),
                        paidGame.getAppVersionCode())) {
                    paidAppIdListNeedToUpdate.add(paidGame.getContentId());
                }
            }
        }

        // Both static lists are replaced together, so a run that finds no updates stores empty
        // lists in place of earlier IDs.
        if (fragment.getView() != null) {
            StoreApplication.updateAvailableAppIdListFree = freeAppIdListNeedToUpdate;
            StoreApplication.updateAvailableAppIdListPaid = paidAppIdListNeedToUpdate;
            ((BaseActivity) fragment.getActivity()).mFooter.updateMyGameBadge();
        }
    }
}
