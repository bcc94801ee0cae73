/*
 * Handles a tap on a store banner by first logging a click analytics event carrying the banner's
 * url and log id, then acting on the url. A url that starts with the login bonus prefix starts the
 * login bonus check flow, the exact string "couponlist" opens the coupon list, and any other
 * non-empty url opens as an ACTION_VIEW intent made explicit by CommonUtil. All inputs arrive
 * through the constructor and stay fixed for the listener's life.
 */
package com.galratix.app.store.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.loginbonus.LoginBonusAgent;

import java.util.HashMap;

/**
 * バナーが押下された時のクリックリスナー
 */
public final class BannerClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    private final String url;
    private final boolean isAdult;
    private final int position;
    private final String screenLocation;
    private final String logId;
    private final String tab;

    public BannerClickListener(int position, FragmentActivity activity, String tab, String screenLocation, String url, String logId, boolean isAdult) {
        this.isAdult = isAdult;
        this.tab = tab;
        this.position = position;
        this.screenLocation = screenLocation;
        this.url = url;
        this.logId = logId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The site type comes from isAdult, and the empty strings fill the event fields this click
        // leaves unset.
        String type = FirebaseEvent.getSiteType(isAdult);
        // The anonymous HashMap subclass fills its entries in an instance initializer, with target
        // carrying logId.
        FirebaseEvent.sendClick("APPSTORE_store_banner_click", type, tab, "", "", "", "", position, screenLocation, new HashMap<String, String>() {
            {
                put("url", BannerClickListener.this.url);
                put("target", BannerClickListener.this.logId);
            }
        });

        // Urls of the form "loginbonus::key" start the login bonus flow; the part after the first
        // "::" is the key, and a url that is only "loginbonus::" yields an empty key.
        if (url.startsWith("loginbonus::")) {
            String bonusKey = url.split("::", -1)[1];

            //ログインボーナスログインごとの処理を行う
            AuthAgent auth = AuthAgent.getInstance(activity.getApplicationContext());
            LoginBonusAgent loginBonusAgent = new LoginBonusAgent(this.activity, auth, bonusKey, isAdult, true, true, true, this.screenLocation);
            loginBonusAgent.startCheckLoginBonusFlow();
        } else if (url.equals("couponlist")) {
            CouponUtil.openCouponList(0, this.activity, null, isAdult);
        } else if (false == DmmCommonUtil.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The implicit view intent is converted to an explicit one before the activity starts
            // it.
            this.activity.startActivity(CommonUtil.convertImplicitIntentToExplicitIntent(this.activity, new Intent(Intent.ACTION_VIEW, uri)));
        }
    }
}
