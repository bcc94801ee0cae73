/*
 * Handles the purchase API's reply for DetailFragment, closing the progress dialog on every path.
 * Success means a non-null entity whose data reports isSuccess; it leads to the charge report and
 * a detail reload with the current login. A null entity, null data, an unsuccessful result or an
 * API error all show the same purchase-failed message.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.entity.connection.PurchaseEntity;
import com.galratix.app.store.kpi.KPIAgent;
import com.galratix.app.store.util.CommonUtil;

/**
 * The purchase answer: a successful purchase goes to the KPI server (the product and the price paid,
 * the campaign price when there is one) and reloads the detail, which then shows the game as
 * bought; any other answer tells the user the purchase failed.
 */
public final class PurchaseResultListener implements DmmListener {
    public final DetailFragment fragment;

    public PurchaseResultListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the connection always delivers a PurchaseEntity. A null response passes
        // the cast and ends in the failure branch.
        PurchaseEntity entity = (PurchaseEntity) response;
        fragment.dismissProgressDialog();
        if (entity != null && entity.getData() != null && entity.getData().isSuccess()) {
            KPIAgent.getInstance(fragment.requireContext().getApplicationContext()).sendChargeInfo(fragment.appInfo.getProductId(),
                    !CommonUtil.isEmpty(fragment.appInfo.getCampaignPrice()) ? fragment.appInfo.getCampaignPrice() : fragment.appInfo.getPrice());
            fragment.requestDetailConnection(fragment.appInfo.getContentId(), AuthAgent.getExploitId(), AuthAgent.getAccessToken());
        } else {
            fragment.showMsg(fragment.getString(R.string.dialog_activate_product_server_error_body_purchase_failed));
        }
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        fragment.dismissProgressDialog();
        fragment.showMsg(fragment.getString(R.string.dialog_activate_product_server_error_body_purchase_failed));
    }
}
