/*
 * Holds the arguments of a showErrorDialog call made off the main thread. It repeats that call
 * once runOnUiThread runs it on the UI thread. The activity's finishing and destroyed checks
 * therefore run again when the dialog is about to be built.
 */
package app.region;

import dialog.OnCloseListener;

public final class DialogRunnable implements Runnable {
    public final OnCloseListener negativeAction;
    public final String negativeLabel;
    public final String body;
    public final String positiveLabel;
    public final OnCloseListener positiveAction;
    public final BaseRegionActivity activity;
    public final String title;

    /**
     * The constructor takes the title, body and labels before the listeners, unlike
     * showErrorDialog, which puts the listeners first.
     */
    public DialogRunnable(BaseRegionActivity baseRegionActivity, String title, String body, String positiveLabel, String negativeLabel, OnCloseListener positiveAction, OnCloseListener negativeAction) {
        this.activity = baseRegionActivity;
        this.title = title;
        this.body = body;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @Override
    public final void run() {
        OnCloseListener negative;
        BaseRegionActivity baseRegionActivity = this.activity;
        String titleText = this.title;
        String bodyText = this.body;
        String positiveText = this.positiveLabel;
        String negativeText = this.negativeLabel;
        OnCloseListener positive = this.positiveAction;
        negative = this.negativeAction;
        // The values go back in showErrorDialog's own order: positive and negative listeners, then
        // title, body and the two labels.
        baseRegionActivity.showErrorDialog(positive, negative, titleText, bodyText, positiveText, negativeText);
    }
}
