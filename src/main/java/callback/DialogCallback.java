package callback;

import android.app.Activity;
import android.content.DialogInterface;

import base.ConfigFlags;

/**
 * The button of an auth screen's error dialog that gives up, and the dialog's cancel: the screen
 * ends with its cancel result.
 */
public final class DialogCallback implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final Activity activity;
    public final int kind;

    public DialogCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The activity must be a ConfigFlags; any other activity makes this cast throw.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ConfigFlags) activity).onAuthCancel();
    }

    /**
     * Backing out of the dialog ends the screen the same way as the give-up button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ((ConfigFlags) activity).onAuthCancel();
    }
}
