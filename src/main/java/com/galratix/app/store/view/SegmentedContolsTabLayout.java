package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Segmented tab bar of the sub tab lists (ranking popular / game start, coupon tabs): a TabLayout
 * whose tabs are labelled by index after a TabLayoutMediator has made them.
 */
public class SegmentedContolsTabLayout extends TabLayout {

    public SegmentedContolsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text of the tab at index; an index with no tab is ignored.
     */
    public final void setTabText(int index, String text) {
        // getTabAt returns null outside 0..getTabCount()-1. Calling this before the mediator has
        // made the tabs therefore does nothing.
        TabLayout.Tab tab = getTabAt(index);
        if (tab != null) {
            tab.setText(text);
        }
    }
}
