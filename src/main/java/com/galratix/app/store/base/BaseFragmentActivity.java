package com.galratix.app.store.base;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.util.PasscodeLockUtil;

/**
 * Base of the store's plain fragment screens: like the other base screens it asks for the passcode
 * when the app comes back with the pass lock on.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Every screen of this base passes the lock check on each resume, after super.onResume().
     */
    @Override
    public void onResume() {
        super.onResume();
        PasscodeLockUtil.setWindowParams(this);
        PasscodeLockUtil.passLockForeground(this, getString(R.string.msg_passcode_cancel));
    }
}
