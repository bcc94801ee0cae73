/*
 * Handles the outcome of a login started by checkReliefUser. On success it restarts the check,
 * which now finds a logged-in user and goes on to the server query. On failure or cancel it shows
 * a one-button alert, and closing that alert calls killApp. The activity, delegate, listener and
 * external flag all come from the shared ReliefUserState, so the retried check gets exactly the
 * arguments of the first call. Login callbacks are not assumed to arrive on the main thread, so
 * each dialog is shown through runOnUiThread.
 */
package com.galratix.app.store.restriction;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.util.SimpleAlertDialog;

public final class ReliefUserLoginCallBack extends AuthAgent.CallBack {
    public final ReliefUserState state;

    public ReliefUserLoginCallBack(ReliefUserState reliefUserState) {
        this.state = reliefUserState;
    }

    @Override
    public void onFailure() {
        final SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(this.state.activity.getString(R.string.dialog_title_login_csam), this.state.activity.getString(R.string.dialog_body_login_error_csam), this.state.activity.getString(R.string.dialog_button_label_login_csam), new SimpleAlertDialog.OnCloseCallback() {

            @Override
            public void onClose() {
                SpecialRestrictionController.killApp(ReliefUserLoginCallBack.this.state.activity, ReliefUserLoginCallBack.this.state.listener);
            }
        });
        // Posting to the UI thread lets this callback be invoked from any thread without touching
        // views off the main thread.
        this.state.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                simpleAlertDialog.show(ReliefUserLoginCallBack.this.state.activity);
            }
        });
    }

    @Override
    public void onSuccess() {
        SpecialRestrictionController.checkReliefUser(this.state.activity, this.state.delegate, this.state.listener, this.state.isExternal);
    }

    @Override
    public void onCancel() {
        final SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(this.state.activity.getString(R.string.dialog_title_login_csam), this.state.activity.getString(R.string.dialog_body_login_cancel_csam), this.state.activity.getString(R.string.dialog_button_label_login_csam), new SimpleAlertDialog.OnCloseCallback() {

            @Override
            public void onClose() {
                SpecialRestrictionController.killApp(ReliefUserLoginCallBack.this.state.activity, ReliefUserLoginCallBack.this.state.listener);
            }
        });
        this.state.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                simpleAlertDialog.show(ReliefUserLoginCallBack.this.state.activity);
            }
        });
    }
}
