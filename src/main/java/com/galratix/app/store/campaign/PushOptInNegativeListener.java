/*
 * Declining the push opt-in ends the campaign entry with status 103, shown as push not enabled,
 * without calling the entry API.
 */
package com.galratix.app.store.campaign;

import android.content.DialogInterface;

public final class PushOptInNegativeListener implements DialogInterface.OnClickListener {
    public final CampaignAgent campaignAgent;

    public PushOptInNegativeListener(CampaignAgent campaignAgent) {
        this.campaignAgent = campaignAgent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.campaignAgent.campaignEntryStepEnd(103);
    }
}
