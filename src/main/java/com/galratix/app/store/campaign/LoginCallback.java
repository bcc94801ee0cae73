/*
 * Continues campaign entry after the auth flow. On success it stores the user id, then sends the
 * entry at once if push is enabled, or first asks the user to enable push. Cancel or failure ends
 * the entry with status 102, not logged in.
 */
package com.galratix.app.store.campaign;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.util.PushUtil;

public final class LoginCallback extends AuthAgent.CallBack {

    public final CampaignAgent campaignAgent;

    public LoginCallback(CampaignAgent campaignAgent) {
        this.campaignAgent = campaignAgent;
    }

    @Override
    public void onSuccess() {
        AuthAgent.getInstance(this.campaignAgent.mActivity).getClass();
        this.campaignAgent.mUserOpenId = AuthAgent.getUserId();
        FragmentActivity activity = this.campaignAgent.mActivity;
        if (PushUtil.isPushEnabled(activity)) {
            this.campaignAgent.campaignEntryStepApi();
            return;
        }
        // Not cancelable, so the flow continues only through one of the two buttons.
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setMessage(R.string.campaign_dialog_push_opt_in_msg);
        ad.setCancelable(false);
        ad.setPositiveButton(R.string.campaign_dialog_push_opt_in_positive_btn, new PushOptInPositiveListener(this.campaignAgent));
        ad.setNegativeButton(R.string.campaign_dialog_push_opt_in_negative_btn, new PushOptInNegativeListener(this.campaignAgent));
        ad.show();
    }

    @Override
    public void onCancel() {
        this.campaignAgent.campaignEntryStepEnd(102);
    }

    @Override
    public void onFailure() {
        this.campaignAgent.campaignEntryStepEnd(102);
    }
}
