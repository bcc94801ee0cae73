package com.galratix.app.store.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.GetMyGameByLaunchTypeConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.delegate.MyAppDataDelegate;
import com.galratix.app.store.entity.connection.GetGamesRankEntity;
import com.galratix.app.store.entity.connection.GetMissionEntity;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.galratix.app.store.fragment.MyNetGameFragment;
import com.galratix.app.store.fragment.MyNetGameDataDelegate;
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag;

import java.util.HashMap;
import java.util.Locale;

import scheme.BaseSchemeActivity;

public class MyAppActivity extends BaseSchemeActivity {
    @Override
    public final String buildUrl(Intent intent, boolean currentDomainJapan) {
        // Same scheme as MainActivity with path /store/mygame; the flag only picks co.jp or com.
        return String.format(Locale.ENGLISH, "dmmgamestore://dmm.%s/store/mygame", currentDomainJapan ? "co.jp" : "com");
    }

    // The older native my-games screen's state, which its tabs (MyNetGameFragment,
    // MyPaidGameFragment) and LoginCheckCallback 1 use. This screen redirects, so nothing hosts
    // those tabs.
    public AuthAgent mAuthAgent;
    public boolean isR18;
    public boolean mIsGamesRankLoaded;
    public GetGamesRankEntity mGetGamesRankEntity;
    public boolean mIsMissionLoaded;
    public GetMissionEntity mGetMissionEntity;
    /** The user's games of the app tab (0) and the browser tab (1), as last loaded. */
    public final MyGameEntity[] mMyGameEntity = new MyGameEntity[2];

    @Override
    protected void onStart() {
        super.onStart();
        mAuthAgent = AuthAgent.getInstance(this);
        isR18 = getIntent().getBooleanExtra("extrakeyIsAdult", false);
    }

    public void createProgressDialog() {
        ProgressDialogFrag dialog = new ProgressDialogFrag();
        dialog.setCancelable(false);
        getSupportFragmentManager().beginTransaction().add(dialog, "myapp_loading_dialog").commitAllowingStateLoss();
    }

    public void dismissProgressDialog() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("myapp_loading_dialog");
        if (dialog instanceof ProgressDialogFrag) {
            ((ProgressDialogFrag) dialog).dismissAllowingStateLoss();
        }
    }

    /** A tab asks for its contents: 0 the user's apps, 1 browser games, 2 paid games. */
    public void requestContentsLoad(int index) {
        if (index != 2) {
            GetFreeMyAppDataByLaunchType(index == 0, null);
        }
    }

    /**
     * Loads the logged-in user's games of the app or browser tab; they go to the tab that asked
     * (delegate), or to each tab of that kind shown.
     */
    public void GetFreeMyAppDataByLaunchType(final boolean isAndroidApp, final MyAppDataDelegate delegate) {
        final int tab = isAndroidApp ? 0 : 1;
        new GetMyGameByLaunchTypeConnection<MyGameEntity>(this, isAndroidApp, new HashMap<>(), new StoreWebApiListener<MyGameEntity>() {
            @Override
            public void onResponse(MyGameEntity entity) {
                mMyGameEntity[tab] = entity;
                dismissProgressDialog();
                if (delegate instanceof MyNetGameDataDelegate) {
                    ((MyNetGameDataDelegate) delegate).fragment.loadMyGame(entity.getGames());
                    return;
                }
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof MyNetGameFragment && ((MyNetGameFragment) fragment).mIsAppTab == isAndroidApp) {
                        ((MyNetGameFragment) fragment).loadMyGame(entity.getGames());
                    }
                }
            }

            @Override
            public void onErrorResponse(StoreWebApiError error) {
                dismissProgressDialog();
            }
        }, error -> dismissProgressDialog()).getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 300000, false);
    }
}
