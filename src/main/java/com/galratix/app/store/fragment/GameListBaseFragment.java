/*
 * Base for game list fragments that keeps the title and device strings across fragment recreation.
 * Subclasses must supply the screen, product type and tab labels used for analytics.
 */
package com.galratix.app.store.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class GameListBaseFragment extends Fragment {

    public String mTitle;
    public String mDevice;
    public boolean mIsTabLayout = false;
    /**
     * Starts false and is exposed through isInitFinished; only subclasses can set it to true.
     */
    public boolean mIsInitFinished = false;
    public abstract String getAnalyticsScreenLocation();
    public abstract String getAnalyticsProductType();
    public abstract String getAnalyticsTab();

    public boolean mIsSkipInitialConnectionAnalytics = false;

    public boolean isInitFinished() {
        return mIsInitFinished;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is restored only if present; otherwise the field keeps its default null.
        if (savedInstanceState != null) {
            // restore title and device
            if (savedInstanceState.containsKey("keyTitle")) {
                mTitle = savedInstanceState.getString("keyTitle");
            }
            if (savedInstanceState.containsKey("keyDevice")) {
                mDevice = savedInstanceState.getString("keyDevice");
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // save title and device
        outState.putString("keyTitle", mTitle);
        // These keys must match the ones read back in onCreate, or the values are lost on
        // recreation.
        outState.putString("keyDevice", mDevice);
    }

}
