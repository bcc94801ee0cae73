/*
 * Runs on the activity's executor after an address-info request was started. It waits on that
 * request's Future and picks the next step of the region check. A missing or failed response shows
 * a retry-or-close dialog. A restricted country opens the region-blocked web page and closes the
 * activity. A special country moves on to login. Any other result, or a thrown error, shows the
 * activity's own error.
 */
package app.region;

import android.content.Intent;
import android.net.Uri;

import com.galratix.app.store.R;
import com.galratix.app.store.api.storeweb.AddressInfoApi$Response;

import java.util.concurrent.Future;

import logging.Logger;

public final class AddressInfoTask implements Runnable {
    public final BaseRegionActivity activity;
    public final Future future;

    public AddressInfoTask(BaseRegionActivity baseRegionActivity, Future future) {
        this.activity = baseRegionActivity;
        this.future = future;
    }

    @Override
    public final void run() {
        BaseRegionActivity baseRegionActivity = this.activity;
        try {
            AddressInfoApi$Response response = (AddressInfoApi$Response) this.future.get();
            // The positive DialogAction 0 runs this request again and the negative DialogAction 1
            // closes the activity. Because this runs on a worker, showErrorDialog sends itself to
            // the UI thread.
            if (response == null || response.error != null) {
                baseRegionActivity.showErrorDialog(new DialogAction(baseRegionActivity, 0), new DialogAction(baseRegionActivity, 1), baseRegionActivity.getString(R.string.dialog_title_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_body_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_positive_label_csam_api_network_error), baseRegionActivity.getString(R.string.dialog_negative_label_csam_api_network_error));
            } else {
                AddressInfoApi$Response.Model model = response.model;
                if (model == null || model.getError() != null) {
                    baseRegionActivity.showError();
                } else if (model.isRestrictedCountry()) {
                    // The host depends on the subclass's useJapanDomain. This path ends in
                    // allservice, unlike the page RemediedUserTask opens.
                    baseRegionActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((baseRegionActivity.useJapanDomain() ? "https://special.store-jp.example" : "https://special.store.example") + "/not-available-in-your-region/allservice/")));
                    baseRegionActivity.finishDelayed();
                } else if (model.isSpecialCountry()) {
                    baseRegionActivity.login();
                } else {
                    // Countries that are neither restricted nor special also end in showError.
                    baseRegionActivity.showError();
                }
            }
        } catch (Throwable throwable) {
            // Throwable is caught here, so a failed or interrupted Future.get also ends in
            // showError before the message and stack trace are logged.
            baseRegionActivity.showError();
            Logger.instance.stream().println("Address info api error : " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}
