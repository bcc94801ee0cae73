/*
 * Dialog close listener for the region flow, with an integer action choosing the step. 0 runs the
 * address-info request again with a new AddressInfoTask. 1 finishes the activity through
 * finishDelayed. Any other value starts login again. AddressInfoTask passes 0 and 1, and
 * RemediedUserTask passes 2 and 1.
 */
package app.region;

import com.galratix.app.store.api.storeweb.AddressInfoApi$Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import addressinfo.AddressInfoRequest;
import api.ApiRequest;
import dialog.OnCloseListener;

public final class DialogAction implements OnCloseListener {
    public final BaseRegionActivity activity;
    public final int action;

    public DialogAction(BaseRegionActivity baseRegionActivity, int action) {
        this.action = action;
        this.activity = baseRegionActivity;
    }

    @Override
    public final void onClose() {
        switch (action) {
            case 0:
                // Retries the address info request
                BaseRegionActivity baseRegionActivity = this.activity;
                // A new request is built on each retry, as in onCreate, so a fresh Future is
                // paired with a new AddressInfoTask on the shared executor.
                ApiRequest request = new AddressInfoRequest(AddressInfoApi$Response.class);
                ExecutorService executor = baseRegionActivity.executor;
                Future future = request.execute(executor);
                executor.submit(new AddressInfoTask(baseRegionActivity, future));
                return;
            case 1:
                BaseRegionActivity baseRegionActivity2 = this.activity;
                baseRegionActivity2.finishDelayed();
                return;
            // Any code other than 0 or 1 ends here, such as the 2 that RemediedUserTask passes.
            default:
                BaseRegionActivity baseRegionActivity3 = this.activity;
                baseRegionActivity3.login();
                return;
        }
    }
}
