/*
 * Applies the passcode lock stored as UsePassLock in the PASS CODE LOCK preferences, where 1 means
 * enabled. passLockForeground launches PassCodeActivity behind the static isForeground gate.
 * setWindowParams adds or clears FLAG_SECURE to match the setting.
 */
package com.galratix.app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import com.galratix.app.passcode.activity.PassCodeActivity;

public final class PasscodeLockUtil {

    public static boolean passLockForeground(final Activity context, final String passcodeCancelMsg) {
        boolean isPasscodeUse = false;
        if (isForeground) {
            REQUESTCODE = 21;
            final int passCodeUseFlg = context.getApplicationContext().getSharedPreferences("PASS CODE LOCK", 0).getInt("UsePassLock", 0);
            if (passCodeUseFlg == 1) {
                isPasscodeUse = true;
                final Intent newIntent = new Intent(context.getApplicationContext(), PassCodeActivity.class);
                newIntent.putExtra("passcodeCancelMsg", passcodeCancelMsg);
                // Callers match the result against REQUESTCODE, which is 21 here; a true return
                // means the lock screen was started.
                context.startActivityForResult(newIntent, REQUESTCODE);
            }
            // The gate closes whether or not the lock screen was launched, so later calls do
            // nothing until isForeground is set true again.
            isForeground = false;
        }
        return isPasscodeUse;
    }

    public static void setWindowParams(final Activity act) {
        if (act == null) {
            return;
        }
        final Window win = act.getWindow();
        if (win == null) {
            return;
        }

        final SharedPreferences sp = act.getSharedPreferences("PASS CODE LOCK", 0);
        final int passCodeUseFlg = sp.getInt("UsePassLock", 0);

        if (passCodeUseFlg == 1) {
            win.addFlags( WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            win.clearFlags( WindowManager.LayoutParams.FLAG_SECURE);
        }

    }
    public static int REQUESTCODE;
    public static boolean isForeground = true;

}
