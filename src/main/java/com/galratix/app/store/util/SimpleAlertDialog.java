/*
 * Keeps the texts and callbacks given to the constructor and builds a new platform AlertDialog on
 * each show call. A button is added only when its label is non-null, and a button with a null
 * callback only closes the dialog.
 */
package com.galratix.app.store.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message dialog with one button, or with a negative and a positive button; each button closes
 * the dialog and then calls its callback. The title may be null.
 */
public class SimpleAlertDialog {

    public interface OnCloseCallback {
        void onClose();
    }

    private final String title;
    private final String body;
    private final String negativeLabel;
    private final OnCloseCallback negativeCallback;
    private final String positiveLabel;
    private final OnCloseCallback positiveCallback;

    /**
     * The single button takes the positive slot, and no negative button is added.
     */
    public SimpleAlertDialog(String title, String body, String buttonLabel, OnCloseCallback callback) {
        this(title, body, null, null, buttonLabel, callback);
    }

    public SimpleAlertDialog(String title, String body, String negativeLabel, OnCloseCallback negativeCallback,
                             String positiveLabel, OnCloseCallback positiveCallback) {
        this.title = title;
        this.body = body;
        this.negativeLabel = negativeLabel;
        this.negativeCallback = negativeCallback;
        this.positiveLabel = positiveLabel;
        this.positiveCallback = positiveCallback;
    }

    public void show(Activity activity) {
        // Not cancelable, so neither the back key nor a touch outside closes it; it ends only
        // through a button. With both labels null, it has no way to close.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(body).setCancelable(false);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, (dialog, which) -> close(negativeCallback));
        }
        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, (dialog, which) -> close(positiveCallback));
        }
        // builder.show creates and shows the dialog at once, so it must be called on the
        // activity's UI thread.
        builder.show();
    }

    private static void close(OnCloseCallback callback) {
        if (callback != null) {
            callback.onClose();
        }
    }
}
