package com.galratix.app.store.auth;

// The rest of AuthAgent, still out of the build (build/excluded-sources.txt):
// - the market-auth connection error listener of DmmAuthenticationActivity (it comes in with that
//   screen, whose error dialog it shows).
// Move it into its place when its screen comes in, then delete this file.

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatSpinner$DialogPopup;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity$3;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity$4;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.commonmark.internal.BlockContent;

public final class AuthAgent {
    /**
     * classId 3 backs onErrorResponse. The three strings are handed, unchanged, to the retry
     * button of the error dialog.
     */
    public AuthAgent(DmmAuthenticationActivity activity, String str, String str2, String str3) {
        this.classId = 3;
        this.mAgeCheckManager = activity;
        this.mSecureId = str;
        this.mUniqueId = str2;
        this.mContext = str3;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Integer num;
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null) {
            num = Integer.valueOf(networkResponse.statusCode);
        } else {
            num = null;
        }
        int i = DmmAuthenticationActivity.$r8$clinit;
        DmmAuthenticationActivity dmmAuthenticationActivity = (DmmAuthenticationActivity) this.mAgeCheckManager;
        dmmAuthenticationActivity.getClass();
        BlockContent blockContent = new BlockContent(dmmAuthenticationActivity);
        AlertController.AlertParams alertParams = (AlertController.AlertParams) blockContent.sb;
        // A status code exists only when the server answered. Failures with no response get the
        // plain title.
        if (num != null) {
            alertParams.mTitle = String.format(dmmAuthenticationActivity.getString(R.string.error_market_auth_connection_dialog_title_with_status_code), num);
        } else {
            alertParams.mTitle = alertParams.mContext.getText(R.string.error_market_auth_connection_dialog_title);
        }
        alertParams.mMessage = alertParams.mContext.getText(R.string.error_market_auth_connection_dialog_message);
        String str = (String) this.mUniqueId;
        String str2 = (String) this.mContext;
        // The retry button re-runs authentication with the three strings this instance was built
        // with.
        blockContent.setPositiveButton(R.string.error_market_auth_connection_dialog_positive_button_label, new AppCompatSpinner$DialogPopup(dmmAuthenticationActivity, (String) this.mSecureId, str, str2));
        blockContent.setNegativeButton(R.string.error_market_auth_connection_dialog_negative_button_label, new DmmAuthenticationActivity$3(dmmAuthenticationActivity, 1));
        alertParams.mOnCancelListener = new DmmAuthenticationActivity$4(dmmAuthenticationActivity, 1);
        blockContent.show();
    }
}
