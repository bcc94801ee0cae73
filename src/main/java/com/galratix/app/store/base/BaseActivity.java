package com.galratix.app.store.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.view.HeaderViewHelper;

/**
 * The store's screens' base (header, footer, drawer, login state). It holds only what the screens
 * and helpers in the build use of it.
 */
public class BaseActivity extends FragmentActivity {
    // --- lists ---
    /** Adult (R18) screen, from the "extrakeyIsAdult" extra. */
    public boolean isR18;
    public AuthAgent mAuthAgent;
    /** Analytics screen location of the content shown; the list fragments set it. */
    public String mScreenLocation;

    /**
     * Sets the base layout, whose mainFrameLayout holds the screen's content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isR18 = getIntent().getBooleanExtra("extrakeyIsAdult", false);
        mAuthAgent = AuthAgent.getInstance(this);
        setContentView(R.layout.activity_base);
        header = new HeaderViewHelper(findViewById(R.id.navigation_header));
    }

    // --- notices ---
    /** The header's buttons and badges (announcements, coupons). */
    public HeaderViewHelper header;

    /** Whether the recently played list is on screen; screens that show it say so. */
    protected boolean isShowingRecentFragment() {
        return false;
    }
}
