/*
 * Continues the detail screen after an AuthAgent login step, branching on the mode fixed at
 * construction. In mode 0 the exec button status picks between the player-install dialog,
 * launching the player or installed game, the set product list, a purchase, or issuing a session
 * ID. Mode 1 runs after a session ID is issued and starts the content download. Any other mode
 * checks purchase maintenance before buying. Steps chain by creating new callbacks: mode 0 hands
 * off to mode 1 or mode 2, and all failure handlers do nothing.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.IsPurchaseMaintenanceConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.entity.connection.GamePlayerEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.PurchaseMaintenanceEntity;
import com.galratix.app.store.fragment.dialog.DmmPlayerInstallDialog;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.util.PackageUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.analytics.FirebaseEvent;

import java.util.HashMap;

// 詳細画面の認証コールバック（0: 実行ボタン、1: セッションID発行、その他: 購入前ログイン確認）
public final class DetailLoginCallback extends AuthAgent.CallBack {
    /**
     * Selects the branch in both onSuccess and onFailure; values other than 0 and 1 share the
     * purchase path.
     */
    public final int mode;
    public final DetailFragment outer;

    public DetailLoginCallback(DetailFragment detailFragment, int i) {
        this.mode = i;
        this.outer = detailFragment;
    }

    @Override
    public final void onFailure() {
        switch (this.mode) {
            case 0:
                onExecButtonFailure();
                return;
            case 1:
                onSessionIdFailure();
                return;
            default:
                onPurchaseLoginFailure();
                return;
        }
    }

    @Override
    public final void onSuccess() {
        DetailFragment detailFragment = this.outer;
        switch (this.mode) {
            case 0:
                // Status 0 opens the install dialog in the final else branch; every nonzero status
                // is dispatched below.
                int execBtnStatus = detailFragment.getExecBtnStatus();
                if (execBtnStatus != 0) {
                    // Statuses 1 and 11 both launch something, but testers are stopped first with
                    // a message.
                    if (execBtnStatus == 1 || execBtnStatus == 11) {
                        if (detailFragment.accountInfo.getIsTester()) {
                            detailFragment.showMsg(detailFragment.getString(R.string.msg_error_tester_download));
                            return;
                        }
                        ApplicationUtil applicationUtil = detailFragment.appUtil;
                        PaidGameEntity paidGameEntity = applicationUtil.appInfo;
                        boolean isPlayer = paidGameEntity.isPlayer();
                        Context context = applicationUtil.context;
                        // Player apps are opened through the player intent, not by package name; a
                        // null intent shows a long system-error toast.
                        if (isPlayer) {
                            Intent playerAppIntent = applicationUtil.getPlayerAppIntent();
                            if (playerAppIntent == null) {
                                Toast.makeText(context, context.getResources().getString(R.string.msg_error_system), 1).show();
                                return;
                            } else {
                                context.startActivity(playerAppIntent);
                                return;
                            }
                        }
                        String packageName = applicationUtil.appInfo.getPackageName();
                        // If the package is not installed, nothing happens and the method returns
                        // without a message.
                        if (PackageUtil.isExistsPackage(applicationUtil.context, packageName)) {
                            GamePlayerEntity gamePlayerEntity = applicationUtil.playerInfo;
                            // The start_app click is sent only when player info exists and both
                            // IDs are non-empty; the game is launched either way.
                            if (gamePlayerEntity != null && !CommonUtil.isEmpty(paidGameEntity.getProductId()) && !CommonUtil.isEmpty(gamePlayerEntity.getContentId())) {
                                FirebaseEvent.sendClick("start_app", FirebaseEvent.getSiteType(true), "", FirebaseEvent.getProductType(false, true), paidGameEntity.getAppName(), paidGameEntity.getContentId(), FirebaseEvent.getPriceType(true, false), 0, "detail_title", null);
                            }
                            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(paidGameEntity.getPackageName()));
                            return;
                        }
                        return;
                    } else if (execBtnStatus == 100) {
                        GameListActivity.startSetProductListActivity(detailFragment.getContext(), detailFragment.appInfo);
                        return;
                    } else if (execBtnStatus != 10) {
                        detailFragment.sendAnalyticsClick(0, "APPSTORE_purchase_btn_click");
                        // For a player application the purchase click is recorded but nothing
                        // further happens.
                        if (detailFragment.appUtil.isDmmPlayerApplication()) {
                            return;
                        }
                        // A price string of exactly "0" goes straight to the free pay path; any
                        // other price logs in again in mode 2 so the maintenance check runs first.
                        if ("0".equals(detailFragment.appUtil.appInfo.getPrice())) {
                            detailFragment.payMethodChoiceClick(3, 0, 1);
                            return;
                        } else {
                            detailFragment.mAgent.checkLogin(detailFragment.getActivity(), new DetailLoginCallback(detailFragment, 2), false);
                            return;
                        }
                    } else if (!detailFragment.appUtil.isDmmPlayerApplication() && detailFragment.accountInfo.getIsTester()) {
                        detailFragment.showMsg(detailFragment.getString(R.string.msg_error_tester_download));
                        return;
                    } else if (detailFragment.appInfo.isPlayer()) {
                        return;
                    } else {
                        // Success of the session ID call arrives as mode 1, which starts the
                        // download.
                        detailFragment.mAgent.publishDmmSessionId(new DetailLoginCallback(detailFragment, 1), detailFragment.getActivity());
                        return;
                    }
                } else {
                    // Both keys are put just above, so both containsKey checks pass and the bundle
                    // always carries isAdult and contentId.
                    HashMap hashMap = new HashMap();
                    hashMap.put("keyIsAdult", String.valueOf(detailFragment.isAdult));
                    hashMap.put("keyContentId", detailFragment.playerInfo.getContentId());
                    DmmPlayerInstallDialog dialog = new DmmPlayerInstallDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dialogId", 0);
                    if (hashMap.containsKey("keyIsAdult")) {
                        bundle.putString("isAdult", (String) hashMap.get("keyIsAdult"));
                    }
                    if (hashMap.containsKey("keyContentId")) {
                        bundle.putString("contentId", (String) hashMap.get("keyContentId"));
                    }
                    dialog.setArguments(bundle);
                    // Not cancelable, so the dialog cannot be dismissed with back or an outside
                    // tap.
                    dialog.setCancelable(false);
                    dialog.show(detailFragment.getActivity().getSupportFragmentManager(), "installGamepalyer");
                    return;
                }
            case 1:
                // Mode 1 reads the exploit ID and access token from AuthAgent's static state,
                // which is available once the session ID has been published.
                String exploitId = AuthAgent.getExploitId();
                String productId = detailFragment.appInfo.getProductId();
                detailFragment.contentDownload(exploitId, productId, AuthAgent.getAccessToken());
                return;
            default:
                // MaintenanceListener receives this callback to reach the fragment and set its
                // deposit-maintenance flag from the result.
                StoreWebApiConnection isPurchaseMaintenanceConnection = new IsPurchaseMaintenanceConnection(detailFragment.getActivity(), "/maintenance/purchase", IsPurchaseMaintenanceConnection.EMPTY_MAP, PurchaseMaintenanceEntity.class, new MaintenanceListener(this),
                        // A network error counts as no purchase maintenance, as an API error does.
                        new CheckLoginCallback(detailFragment, 9));
                // The required parameter names are set before connect so the request uses them.
                isPurchaseMaintenanceConnection.requiredParamNames = IsPurchaseMaintenanceConnection.REQUIRED_PARAM_NAMES;
                isPurchaseMaintenanceConnection.connect(1, false, null, null, true, false, 0);
                return;
        }
    }

    /**
     * All three failure handlers are empty, so a failed login in any mode leaves the screen
     * unchanged.
     */
    private final void onExecButtonFailure() {
    }

    private final void onSessionIdFailure() {
    }

    private final void onPurchaseLoginFailure() {
    }
}
