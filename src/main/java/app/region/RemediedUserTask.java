/*
 * Waits on the executor for the remedied-user check started by checkRemediedUser and acts on the
 * result. A missing or failed response shows a dialog whose positive button starts login again and
 * whose negative button closes. A 401 starts login again. A valid model marking a remedied user
 * shows the activity's error. Any other result logs the user out, opens the region-blocked page
 * and closes the activity.
 */
package app.region;

import android.content.Intent;
import android.net.Uri;

import com.galratix.app.store.R;
import com.galratix.app.store.api.storeweb.CheckRemediedUserApi$Response;

import java.util.concurrent.Future;

import flutter.auth.AuthPlugin;
import logging.Logger;

public final class RemediedUserTask implements Runnable {
    public final BaseRegionActivity activity;
    public final Future future;

    public RemediedUserTask(BaseRegionActivity baseRegionActivity, Future future) {
        this.activity = baseRegionActivity;
        this.future = future;
    }

    @Override
    public final void run() {
        BaseRegionActivity baseRegionActivity = this.activity;
        try {
            CheckRemediedUserApi$Response response = (CheckRemediedUserApi$Response) this.future.get();
            if (response == null || response.error != null) {
                // DialogAction 2 starts login rather than rerunning only this request, so the
                // retry goes through the authorization and token checks again.
                baseRegionActivity.showErrorDialog(new DialogAction(baseRegionActivity, 2), new DialogAction(baseRegionActivity, 1), baseRegionActivity.getString(R.string.dialog_title_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_body_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_positive_label_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_negative_label_csam_api_network_error));
            } else if (response.statusCode == 401) {
                baseRegionActivity.login();
            } else {
                CheckRemediedUserApi$Response.Model model = response.model;
                // A null model, or one carrying an error, goes to the else branch just like a user
                // who is not remedied.
                if (model != null && model.getError() == null && model.isRemediedUser()) {
                    baseRegionActivity.showError();
                } else {
                    // Logging out first means the session is already cleared when the blocked page
                    // opens and the activity closes.
                    AuthPlugin.instance.logout(baseRegionActivity);
                    baseRegionActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((baseRegionActivity.useJapanDomain() ? "https://special.store-jp.example" : "https://special.store.example") + "/not-available-in-your-region/")));
                    baseRegionActivity.finishDelayed();
                }
            }
        } catch (Throwable throwable) {
            // A failed or interrupted Future.get also shows the generic error, then the message
            // and stack trace are logged.
            baseRegionActivity.showError();
            Logger.instance.stream().println("Address info api error : " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}
