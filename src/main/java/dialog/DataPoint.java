package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import callback.DialogCallback;
import callback.RetryAction;

/**
 * An error dialog of the auth screens: a title, a message and one button that ends the screen, or
 * a cancel button and a retry button. A cancel of the dialog ends the screen too.
 */
public final class DataPoint {
    private final DialogCallback callback;
    private final RetryAction retryAction;
    private final String title;
    private final String message;
    private final String negativeLabel;
    private final String positiveLabel;

    /**
     * Exit-only form: with no retry action, show adds no positive button.
     */
    public DataPoint(String title, String message, String exitLabel, DialogCallback callback) {
        this(callback, null, title, message, exitLabel, null);
    }

    public DataPoint(DialogCallback callback, RetryAction retryAction, String title, String message,
                     String cancelLabel, String positiveLabel) {
        this.callback = callback;
        this.retryAction = retryAction;
        this.title = title;
        this.message = message;
        this.negativeLabel = cancelLabel;
        this.positiveLabel = positiveLabel;
    }

    /**
     * The same callback hears the negative button and a cancel, so backing out of the dialog ends
     * the screen like the button does.
     */
    public void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeLabel, callback)
                .setOnCancelListener(callback);
        // positiveLabel is used only when there is a retry action.
        if (retryAction != null) {
            builder.setPositiveButton(positiveLabel, retryAction);
        }
        builder.show();
    }
}
