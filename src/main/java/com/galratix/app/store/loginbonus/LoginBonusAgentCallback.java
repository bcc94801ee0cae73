/*
 * One class serves as several LoginBonusAgent callbacks, told apart by classId. As a dialog close
 * callback it handles login (0), retry (1) and profile registration (other ids). As a Store Web
 * API and Volley listener it handles the login bonus fetch. onResponse filters the fetched bonuses
 * into the owner's display list, clears the error flag, starts the dialog chain and sends one
 * analytics event per bonus. Paths that end the flow without a further dialog release the
 * class-wide lock.
 */
package com.galratix.app.store.loginbonus;

import android.content.Context;


import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetLoginBonusEntity;
import com.galratix.app.store.entity.connection.LoginBonusEntity;
import com.galratix.app.store.util.SimpleAlertDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public final class LoginBonusAgentCallback extends java.lang.Object implements SimpleAlertDialog.OnCloseCallback, StoreWebApiListener, Response.ErrorListener {

    /**
     * owner supplies the activity, auth agent and options; these callbacks change its display list
     * and flags.
     */
    public final int classId; public final LoginBonusAgent owner;

    public LoginBonusAgentCallback(LoginBonusAgent owner, int classId) { this.classId = classId; this.owner = owner; }

    @Override public void onClose() {
        switch (classId) {
            case 0:
                // Released before the login screen opens, so the restart in onSuccess can take the
                // lock again.
                LoginBonusAgent.release();
                // The login screen; a completed login starts the check again.
                owner.mActivity.runOnUiThread(() -> AuthAgent.startLoginActivity(owner.mActivity, new AuthAgent.CallBack() {
                    @Override
                    public void onSuccess() {
                        owner.startCheckLoginBonusFlow();
                    }
                }, false));
                return;
            case 1:
                // Release comes first, or the restart would find the lock held and return at once.
                LoginBonusAgent.release();
                owner.startCheckLoginBonusFlow();
                return;
            default:
                // Released first; this branch does not restart the check itself.
                LoginBonusAgent.release();
                // Once the session is published, LoginCheckCallback 9 opens the profile
                // registration page.
                owner.mAuthAgent.publishDmmSessionId(new LoginCheckCallback(this, 9), null);
        }
    }

    @Override public void onErrorResponse(StoreWebApiError error) {
        // The API's error code is passed on as the shown code; 0 is shown as a dash.
        final int code = error.mErrorCode;
        owner.execStepError(code, false);
    }

    @Override public void onResponse(java.lang.Object response) {
        final LoginBonusAgent agent = owner;
        final GetLoginBonusEntity entity = (GetLoginBonusEntity) response;

        // 会員でない場合はプロフィール登録を案内する
        if (!entity.isMember()) {
            showMgrponProcedure();
            return;
        }

        try {
            // リストを取り出す
            final List<LoginBonusEntity> loginBonusList = entity.getLoginBonusList();

            // A fresh list replaces any earlier one, so a retry does not append to old entries.
            agent.mloginBonusDisplayList = new ArrayList<>();

            // ログインボーナスIDが指定されている場合は、そのIDのログインボーナス情報のみ表示する
            if (agent.mLoginBonusId != null) {
                // Example: with id "A" requested, a response of exactly one bonus whose id is "A"
                // passes; zero bonuses, two bonuses or a different id go to the error dialog with
                // code 0, shown as "-".
                if (null == loginBonusList
                        || loginBonusList.size() != 1
                        || !loginBonusList.get(0).getId().equals(agent.mLoginBonusId)) {
                    // 指定したIDのログインボーナスが付与されていなければエラーハンドリング
                    agent.execStepError(0, false);
                    return;
                }
                final LoginBonusEntity info = loginBonusList.get(0);
                agent.mloginBonusDisplayList.add(info);
            } else {
                // ログインボーナスが1つもない場合は処理を中断してロックを解除する。
                if (null == loginBonusList || loginBonusList.size() == 0) {
                    LoginBonusAgent.release();
                    return;
                }
                // 各ログインボーナスについて処理する。
                for (LoginBonusEntity info : loginBonusList) {
                    // 中断中、または付与と補填のいずれかがあればリストに入れる。なければスルー
                    if (LoginBonusAgent.mIsInterrupted || info.isGrant() || (info.getCompensationList() != null && !info.getCompensationList().isEmpty())) {
                        // While interrupted every bonus is kept, so bonuses missed earlier are
                        // shown again even if they are not newly granted.
                        agent.mloginBonusDisplayList.add(info);
                    }
                }

                // ログインボーナスが0個の場合は処理を終了
                if (agent.mloginBonusDisplayList.size() == 0) {
                    LoginBonusAgent.release();
                    return;
                }
            }

            // 前回起動時にエラーがあったかを取り消して、ログインボーナスダイアログを表示する
            agent.isErrorOff();
            // The dialogs start before the analytics loop, which still runs over the whole list
            // even if the first dialog could not be shown.
            agent.showLoginBonusDialog(0);

            // 表示するログインボーナスごとに計測を送信
            for (LoginBonusEntity info : agent.mloginBonusDisplayList) {
                final String loginBonusId = info.getId();
                int currentDates = info.getCurrentDay();

                // ログインボーナスの表示・判定
                String siteType = FirebaseEvent.getSiteType(agent.mIsAdult);
                // This is the same event that showMgrponProcedure sends, but with true and the
                // bonus's current day in place of false and 0.
                AnalyticsSettingMap param =
                        new AnalyticsSettingMap(owner, loginBonusId, true, currentDates);
                FirebaseEvent.sendGeneric(
                        "APPSTORE_login_bonus_status",
                        siteType, "",
                        "", "", "",
                        agent.mScreenLocation,
                        param);
            }
        } catch (Exception e) {
            // Releases on any exception, including a ClassCastException from a response that is
            // not a GetLoginBonusEntity, then rethrows.
            LoginBonusAgent.release();
            throw e;
        }
    }

    /**
     * Only HTTP 401 counts as a lost login. It logs out, releases the lock and refreshes a
     * BaseActivity's header without showing a dialog. Any other failure, including one with no
     * network response, shows the network error dialog.
     */
    @Override public void onErrorResponse(VolleyError error) {
        final LoginBonusAgent agent = owner;

        // 認証エラー(401)のエラーハンドリング
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            // ログアウト処理を行う
            agent.mAuthAgent.logout(true);
            LoginBonusAgent.release();

            final FragmentActivity activity = agent.mActivity;
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.mAuthAgent.logout(true);
                baseActivity.setNavigationSwitchLoggedIn(false);
                baseActivity.loginHeaderRefresh();
            }
        } else {
            // 通信エラーとして扱う
            agent.execStepError(0, true);
        }
    }

    /**
     * Offers profile registration only when the agent allows it. The register button goes to
     * callback id 2, the default branch of onClose, while close only releases the lock.
     */
    private void showMgrponProcedure() {
        final Context context = owner.mActivity;

        try {
            if (owner.mIsShowProfileRegistration) {
                // 計測
                if (owner.mLoginBonusId != null) {
                    String siteType = FirebaseEvent.getSiteType(owner.mIsAdult);
                    AnalyticsSettingMap param =
                            new AnalyticsSettingMap(owner, owner.mLoginBonusId, false, 0);
                    FirebaseEvent.sendGeneric(
                            "APPSTORE_login_bonus_status",
                            siteType,
                            "",
                            "", "", "",
                            owner.mScreenLocation,
                            param);
                }
                owner.showSimpleDialogOnUiThread(new SimpleAlertDialog(
                        null,
                        context.getString(R.string.login_bonus_dialog_body_profile_registration),
                        context.getString(R.string.login_bonus_dialog_btn_label_close),
                        LoginBonusAgent::release,
                        context.getString(R.string.login_bonus_dialog_btn_label_register),
                        new LoginBonusAgentCallback(owner, 2)));
            } else {
                LoginBonusAgent.release();
            }
        } catch (Exception e) {
            LoginBonusAgent.release();
            throw e;
        }

    }
}
