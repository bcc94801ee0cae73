/*
 * Turns the purchase-maintenance API result into the fragment's deposit-maintenance flag, reaching
 * the fragment through the DetailLoginCallback that created the listener. A null entity, an error
 * in the entity, or a transport error all set the flag to false, so purchasing continues.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.PurchaseMaintenanceEntity;

import com.galratix.app.store.connection.storewebapi.StoreWebApiError;

/**
 * メンテナンスAPIリスナー(決済メンテナンス中判定用のAPI呼び出し)
 */
public final class MaintenanceListener implements StoreWebApiListener {

    /**
     * Only its outer fragment is used, to set the flag.
     */
    public final DetailLoginCallback owner;

    public MaintenanceListener(DetailLoginCallback loginCallback) {
        owner = loginCallback;
    }

    @Override
    public void onResponse(Object response) {
        PurchaseMaintenanceEntity entity = (PurchaseMaintenanceEntity) response;
        if (entity == null || entity.getError() != null) {
            // 異常な場合は、決済メンテナンスではないとして、通常の処理を進めさせる
            owner.outer.setDepositPurchaseMaintenance(false);
        } else {
            // Only the Deposit pay way is checked; the state of any other pay way is ignored.
            owner.outer.setDepositPurchaseMaintenance(entity.isMaintenance(PurchaseMaintenanceEntity.PayWay.Deposit));
        }
    }

    @Override
    public void onErrorResponse(StoreWebApiError error) {
        // 通信エラーの場合は、決済メンテナンスではないとして、通常の処理を進めさせる
        owner.outer.setDepositPurchaseMaintenance(false);
    }
}
