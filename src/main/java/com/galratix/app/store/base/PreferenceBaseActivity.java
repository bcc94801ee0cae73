/*
 * Base for preference screens behind the passcode lock. onResume applies the lock's window
 * settings and runs the foreground check, and onActivityResult finishes the screen when the lock
 * is on and the passcode step did not succeed.
 */
package com.galratix.app.store.base;

import android.content.Intent;
import android.preference.PreferenceActivity;

import com.galratix.app.store.R;
import com.galratix.app.util.PasscodeLockUtil;

public abstract class PreferenceBaseActivity extends PreferenceActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Here -1 is Activity.RESULT_OK. With UsePassLock at 1, any result other than OK for
        // PasscodeLockUtil.REQUESTCODE finishes the screen.
        if (getSharedPreferences("PASS CODE LOCK", 0).getInt("UsePassLock", 0) == 1 && (requestCode != PasscodeLockUtil.REQUESTCODE || resultCode != -1)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PasscodeLockUtil.setWindowParams(this);
        PasscodeLockUtil.passLockForeground(this, getString(R.string.msg_passcode_cancel));
    }
}
