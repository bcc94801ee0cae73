package com.galratix.app.store.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;

/**
 * Asks whether adult (FANZA) content may be shown. Screens opened from a link record here how they
 * were opened, so the question is asked at most once for that launch.
 */
public class FanzaDisplayConfirmDialog extends DialogFragment {
    /** Which kind of link opened the app: 2 a detail screen, 3 a list or the main screen. */
    public static int mSchemaCallerType;

    /** True while the app runs from a link. */
    public static boolean mIsLaunchedFromUrlSchema;

    /** Set when a login screen is opened. */
    public static boolean mIsAuthenticating;

    /**
     * Writes the flag that showDialog checks: true keeps the question from being asked, false lets
     * it be asked again.
     */
    public static void setDialogShownStatus(Context context, boolean shown) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("key_fanza_display_confirm_dialog_shown", shown).apply();
    }

    /**
     * Asks at most once, as the display setting says: scope 0 on every screen, 1 on detail screens
     * only (callerType 2), 2 (the default) never. A question already shown, or one a link launch
     * or a web page marked as shown, is not asked again.
     */
    public static void showDialog(FragmentManager manager, Context context, int callerType) {
        android.content.SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int scope = settings.getInt("key_fanza_display_confirmation", 2);
        // Scope 2 is also what an unset preference gives, so the question stays off until the
        // setting is changed.
        if (settings.getBoolean("key_fanza_display_confirm_dialog_shown", false)
                || scope == 2 || (scope == 1 && callerType != 2)) {
            return;
        }
        // Marked as shown before the dialog opens, so a repeated call does not open a second one,
        // even if this one is never answered.
        setDialogShownStatus(context, true);
        new FanzaDisplayConfirmDialog().show(manager, FanzaDisplayConfirmDialog.class.getName());
    }

    /**
     * Yes keeps the adult screen; no, or the back key, leaves it for the store's top on the
     * general site.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on yes only closes the dialog and leaves the adult screen as it is.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_msg_fanza_display_confirm)
                .setPositiveButton(R.string.yes, null)
                .setNegativeButton(R.string.cancel, (d, which) -> goToTop(true))
                .create();
        dialog.setOnKeyListener(new AgeCheckDialogKeyListener(this, 1));
        return dialog;
    }

    /** Opens the general site's top; finish also closes the screen that asked. */
    public void goToTop(boolean finish) {
        dismiss();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // false sends the main screen to the general site rather than the adult one.
        intent.putExtra("extrakeyIsAdult", false);
        startActivity(intent);
        // finish drops the screen that asked, so back from the new top does not return to it.
        if (finish) {
            getActivity().finish();
        }
    }
}
