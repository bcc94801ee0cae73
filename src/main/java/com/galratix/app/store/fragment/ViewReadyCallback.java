/*
 * Marks one tab of a CouponListFragment as having its view ready and then asks the fragment to
 * fill the tabs, which happens only once every gate is open.
 */
package com.galratix.app.store.fragment;

public final class ViewReadyCallback {
    private final CouponListFragment fragment;
    private final int index;

    public ViewReadyCallback(CouponListFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    public final void onViewReady() {
        switch (index) {
            case CouponListFragment.TAB_LIST_INDEX_NOT_ACQUIRED:
                fragment.mCouponListTabFragmentNotAcquiredViewReady = true;
                fragment.loadListContentsWhenReady();
                break;
            // Every index other than TAB_LIST_INDEX_NOT_ACQUIRED, not only 1, marks the acquired
            // tab.
            default:
                fragment.mCouponListTabFragmentAcquiredViewReady = true;
                fragment.loadListContentsWhenReady();
                break;
        }
    }
}
