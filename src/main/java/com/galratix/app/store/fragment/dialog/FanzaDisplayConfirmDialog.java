package com.galratix.app.store.fragment.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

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

    public static void setDialogShownStatus(Context context, boolean shown) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("key_fanza_display_confirm_dialog_shown", shown).apply();
    }
}
