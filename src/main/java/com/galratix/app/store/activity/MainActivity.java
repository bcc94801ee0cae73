package com.galratix.app.store.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.base.BaseFragment;
import com.galratix.app.store.base.OlgAppTabFragment;
import com.galratix.app.store.connection.GetIniInfoConnection;
import com.galratix.app.store.connection.GetStoreBannerConnection;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.util.BannerErrorListener;
import com.galratix.app.store.util.BannerResponseListener;
import com.galratix.app.store.util.BannerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import scheme.BaseSchemeActivity;

public class MainActivity extends BaseSchemeActivity implements BannerUtil.GetStoreBannerListener {
    /** Cleared when the app is opened from a link, so the store top is not the first screen. */
    public static boolean mIsFirstScreen = true;

    @Override
    public final String buildUrl(Intent intent, boolean currentDomainJapan) {
        return String.format(Locale.ENGLISH, "dmmgamestore://dmm.%s/store/top", currentDomainJapan ? "co.jp" : "com");
    }

    /** Hands intent to onNewIntent on the next turn of the main loop (DialogActionListener 1). */
    public void postOnNewIntent(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> onNewIntent(intent));
    }

    // The older native store top's members, which its tabs (HomeFragment, AppTabFragment,
    // BrowserTabFragment, PaidAppTabFragment) and their handlers call. This screen redirects, so
    // nothing hosts those tabs.
    /** Set while the store top is left through back; read by the tabs' handlers. */
    public static boolean BACK_FLG;
    /** The store banners of the site shown, as last loaded (BannerResponseListener). */
    public List mStoreBannerList;

    /**
     * A tab asks for its contents (0 apps, 1 browser games, 2 paid games): the store banners
     * first, then loadAppTabContents.
     */
    public void requestContentsLoad(int tab) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_adult", getIntent().getBooleanExtra("extrakeyIsAdult", false) ? 1 : 0);
        new GetStoreBannerConnection<>(this, params, new BannerResponseListener(this), new BannerErrorListener(this))
                .connect(1, false, null, null, false, true, 300000);
    }

    /** The store's initial info fills the tabs shown, each with the store banners loaded before. */
    public void loadAppTabContents() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_adult", getIntent().getBooleanExtra("extrakeyIsAdult", false) ? "1" : "0");
        new GetIniInfoConnection<GetIniInfoEntity>(this, params, new DmmListener<GetIniInfoEntity>() {
            @Override
            public void onResponse(GetIniInfoEntity entity) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).loadStoreBanner(mStoreBannerList);
                    }
                    if (fragment instanceof OlgAppTabFragment) {
                        ((OlgAppTabFragment) fragment).loadIniInfo(entity.getData());
                    }
                }
            }

            @Override
            public void onErrorResponse(DmmApiError error) {
            }
        }, null).connection();
    }
}
