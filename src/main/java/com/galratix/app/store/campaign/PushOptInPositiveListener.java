/*
 * Accepting the push opt-in records step 2 in pauseStepCode and opens the system push settings; it
 * does not call the entry API itself.
 */
package com.galratix.app.store.campaign;

import android.content.DialogInterface;

import com.galratix.app.store.util.PushUtil;

public final class PushOptInPositiveListener implements DialogInterface.OnClickListener {
    public final CampaignAgent campaignAgent;

    public PushOptInPositiveListener(CampaignAgent campaignAgent) {
        this.campaignAgent = campaignAgent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.campaignAgent.pauseStepCode = 2;
        PushUtil.openSystemPushSettings(this.campaignAgent.mActivity);
    }
}
