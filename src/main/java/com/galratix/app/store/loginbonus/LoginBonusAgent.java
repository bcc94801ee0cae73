/*
 * Runs the login bonus flow for one activity. It checks login, fetches bonus state through
 * LoginBonusAgentCallback and LoginCheckCallback, shows one LoginBonusDialogFragment per bonus in
 * order, and then an optional compensation notice. A class-wide lock (sLockTimeStamp, sIsLocked)
 * lets only one flow run at a time, and paths that end the flow call release. When the activity
 * cannot show a dialog, the static mIsInterrupted flag is raised, so a later run shows bonuses
 * even if they are not newly granted. Errors are recorded under IsError in the "setting"
 * preferences and cleared on success.
 */
package com.galratix.app.store.loginbonus;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.LoginBonusEntity;
import com.galratix.app.store.util.SimpleAlertDialog;

import java.util.ArrayList;
import java.util.List;

public final class LoginBonusAgent {

    // ログインボーナス付与の中断フラグ
    public static boolean mIsInterrupted = false;

    // 補填済みフラグ
    public boolean mHasCompensation = false;

    // ログインボーナスID
    public final String mLoginBonusId;

    // 成人向けかどうか
    public final boolean mIsAdult;
    @NonNull
    public final FragmentActivity mActivity;
    @NonNull
    public final AuthAgent mAuthAgent;
    // ログインボーナス一覧
    public ArrayList<LoginBonusEntity> mloginBonusDisplayList;

    /**
     * Time the lock was taken; a lock at least 5000 ms old is treated as stale and released by the
     * next start.
     */
    public static Long sLockTimeStamp = null;
    public static boolean sIsLocked = false;

    // バナーからの呼び出しか否か
    public final boolean mIsFromBanner;

    // アクセスログ送信用の画面遷移元
    public final String mScreenLocation;

    // 未ログイン時にログインダイアログを表示するか否か
    public final boolean mIsShowLogin;
    // 非会員時にプロフィール登録ダイアログを表示するか否か
    public final boolean mIsShowProfileRegistration;

    public LoginBonusAgent(@NonNull FragmentActivity activity,
                           @NonNull AuthAgent authAgent,
                           String loginBonusId,
                           boolean isAdult,
                           boolean isShowLogin,
                           boolean isShowProfileRegistration,
                           boolean isFromBanner,
                           String screenLocation) {
        mActivity = activity;
        mAuthAgent = authAgent;
        mLoginBonusId = loginBonusId;
        mIsShowLogin = isShowLogin;
        mIsShowProfileRegistration = isShowProfileRegistration;
        mIsAdult = isAdult;
        mScreenLocation = screenLocation;
        mIsFromBanner = isFromBanner;
    }

    /**
     * ログインボーナスのチェックを開始
     */
    public static void checkLoginBonus(@NonNull FragmentActivity activity) {
        boolean isR18 = false;
        String screenLocation = "";
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            isR18 = baseActivity.isR18;
            screenLocation = baseActivity.mScreenLocation;
        }

        // ログイン状態確認
        AuthAgent authAgent = AuthAgent.getInstance(activity.getApplicationContext());

        // A null id means all bonuses. The login and profile dialogs are suppressed, and the call
        // is not marked as from a banner.
        final LoginBonusAgent agent = new LoginBonusAgent(activity, authAgent, null, isR18, false, false, false, screenLocation);
        agent.startCheckLoginBonusFlow();
    }

    /**
     * 以下を実行
     * - ログインの確認
     * - ログインボーナス状態の取得
     * - ログインボーナスダイアログの表示
     */
    public void startCheckLoginBonusFlow() {
        // 同時処理を防ぐためロック
        synchronized (LoginBonusAgent.class) {
            Long timestamp = System.currentTimeMillis();
            // Example: a lock taken at t=1000 still blocks a call at t=5999, but a call at t=6000
            // releases it, since 6000-1000 >= 5000.
            if (sLockTimeStamp != null && timestamp - sLockTimeStamp >= 5000) {
                // ロックから5秒以上経過していたら一旦ロックを解除する
                LoginBonusAgent.release();
            }
            if (sIsLocked) {
                return;
            }
            // Only reached when unlocked; this call now holds the lock until some path calls
            // release.
            sLockTimeStamp = timestamp;
            sIsLocked = true;
        }

        // ログイン確認
        if (mAuthAgent.isLoggedIn()) {
            // ログインから該当ログインボーナス情報取得のエラー時チェック用
            boolean isError =
                    mActivity.getSharedPreferences("setting", mActivity.MODE_PRIVATE).getBoolean("IsError", false);
            // Clearing IsError means the next start proceeds to checkLogin even while still
            // interrupted.
            if (mIsInterrupted && isError) {
                // 中断中にエラーが残っている場合はダイアログを出さない
                isErrorOff();
                return;
            }

            // ログイン状態を確認する
            mAuthAgent.checkLogin(new LoginCheckCallback(this, 10));
        } else {
            // Any exception while building or posting the dialog releases the lock before
            // rethrowing, so a failure here cannot leave the flow locked.
            try {

                // 未ログインダイアログの表示
                if (mIsShowLogin) {
                    // Close just releases the lock. The login button goes to
                    // LoginBonusAgentCallback id 0, which releases the lock and opens the login
                    // screen.
                    showSimpleDialogOnUiThread(
                            new SimpleAlertDialog(
                                    null,
                                    mActivity.getString(R.string.login_bonus_dialog_body_login),
                                    mActivity.getString(R.string.login_bonus_dialog_btn_label_close),
                                    LoginBonusAgent::release,
                                    mActivity.getString(R.string.login_bonus_dialog_btn_label_login),
                                    new LoginBonusAgentCallback(this, 0)));
                } else {
                    release();
                }
            } catch (Exception e) {
                release();
                throw e;
            }
        }
    }

    /**
     * ログインから該当ログインボーナス情報の取得で最後に呼ばれる。ログインボーナスダイアログの表示。
     */
    public void showLoginBonusDialog(final int index) {
        // ログインボーナスを取得できていない/0個の場合は処理を終了
        if ((mloginBonusDisplayList == null || mloginBonusDisplayList.size()
                == 0 || index >= mloginBonusDisplayList.size())) {
            // An index past the end also ends the flow, e.g. index 3 with a list of 3.
            LoginBonusAgent.release();
            return;
        }

        final LoginBonusEntity info = mloginBonusDisplayList.get(index);

        // 付与されていない場合はダイアログを出さずに次へ
        if (!mIsInterrupted && !info.isGrant() && !mIsFromBanner) {
            // A skipped bonus still passes its compensation list on, so its compensation is
            // remembered without a dialog.
            onLoginBonusDialogClosed(index, info.getCompensationList());
            return;
        }

        // Pairs this agent with the bonus's position in mloginBonusDisplayList.
        final LoginBonusDialogCallback callback = new LoginBonusDialogCallback(this, index);
        LoginBonusDialogFragment dialog = new LoginBonusDialogFragment();
        dialog.mLoginBonusInfo = info;
        dialog.mListener = callback;

        //ダイアログ表示可能な時だけ表示する
        if (isActivityValid() && !mActivity.getSupportFragmentManager().isStateSaved()) {
            dialog.show(mActivity.getSupportFragmentManager(), null);
            // A successful show clears the interruption, both the flag and its stored preference.
            if (mIsInterrupted) {
                isInterruptedOff();
            }
        } else {
            // The bonus is not shown; with the flag raised, the next run's onResponse keeps every
            // bonus and this method shows each one regardless of isGrant.
            mIsInterrupted = true;
        }

    }

    public void onLoginBonusDialogClosed(final int index, List compensationList) {
        // 補填を受け取っているか
        if (null != compensationList && compensationList.size() > 0) {
            mHasCompensation = true;
        }

        // Example: with 3 bonuses, closing index 0 or 1 shows the next one, and closing index 2
        // ends the chain.
        if (index < mloginBonusDisplayList.size() - 1) {
            showLoginBonusDialog(index + 1);
        } else {
            // エラーの状態もoffにする
            isErrorOff();

            // The compensation notice's close button releases the lock; without a notice the lock
            // is released at once.
            if (mHasCompensation) {
                // 補填の表示
                showSimpleDialogOnUiThread(new SimpleAlertDialog(
                        null,
                        mActivity.getString(R.string.login_bonus_dialog_body_compensation),
                        mActivity.getString(R.string.login_bonus_dialog_btn_label_close),
                        LoginBonusAgent::release,
                        null,
                        null));
            } else {
                release();
            }
        }
    }

    public void execStepError(int code, boolean isNetworkError) {
        // ネットワークエラー時は文言を分ける
        final Context context = this.mActivity;
        try {
            // A network error uses a fixed title. Otherwise the code is formatted into the title,
            // with 0 shown as "-" and any other value as its decimal digits.
            final String message = isNetworkError
                    ? context.getString(R.string.login_bonus_dialog_title_network_error)
                    : String.format(context.getString(R.string.login_bonus_dialog_title_error),
                    code == 0 ? "-" : Integer.toString(code));

            // Retry goes to LoginBonusAgentCallback id 1, which releases the lock and restarts the
            // whole flow; close only releases.
            showSimpleDialogOnUiThread(new SimpleAlertDialog(
                    message,
                    context.getString(R.string.login_bonus_dialog_body_error),
                    context.getString(R.string.login_bonus_dialog_btn_label_close),
                    LoginBonusAgent::release,
                    context.getString(R.string.login_bonus_dialog_btn_label_retry),
                    new LoginBonusAgentCallback(this, 1)
            ));
        } catch (Exception e) {
            release();
            throw e;
        } finally {
            // エラーを記録する
            SharedPreferences pref = context.getSharedPreferences("setting", context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("IsError", true);
            edit.apply();
        }
    }

    /**
     * 中断フラグを下ろす。
     */
    public void isInterruptedOff() {
        // Clears both the static flag and the stored IsInterrupted preference; apply writes the
        // preference asynchronously.
        mIsInterrupted = false;

        // Preferencesに格納
        SharedPreferences pref =
                mActivity.getSharedPreferences("setting", mActivity.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("IsInterrupted", false);
        e.apply();
    }

    /**
     * エラーフラグを下ろす。
     */
    public void isErrorOff() {
        // Preferencesに格納
        SharedPreferences pref =
                mActivity.getSharedPreferences("setting", mActivity.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("IsError", false);
        e.apply();
    }

    // ロックの解除
    public static void release() {
        // Both fields are static, so this drops the lock for every agent, and the next
        // startCheckLoginBonusFlow can take it.
        sLockTimeStamp = null;
        sIsLocked = false;
    }

    // ダイアログ表示可能かチェック
    public boolean isActivityValid() {
        // A finishing activity or a destroyed fragment manager cannot host a dialog.
        return mActivity != null
                && !mActivity.isFinishing()
                && !mActivity.getSupportFragmentManager().isDestroyed();
    }

    /**
     * 引数に渡されたダイアログの表示。表示できない場合は処理を中断
     *
     * @param dialog simpleAlertDialogのインスタンス
     */
    public void showSimpleDialogOnUiThread(SimpleAlertDialog dialog) {
        // The dialog is dropped here, not queued; only the interrupted flag records that the flow
        // stopped.
        if (!isActivityValid() || mActivity.getSupportFragmentManager().isStateSaved()) {
            mIsInterrupted = true;
        } else {
            if (mIsInterrupted) {
                isInterruptedOff();
            }
            // runOnUiThread shows the dialog at once when already on the UI thread and posts it
            // otherwise, so callers on other threads are covered too.
            mActivity.runOnUiThread(() -> dialog.show(mActivity));
        }
    }
}
