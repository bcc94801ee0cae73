/*
 * Shows one tab's coupons as a list of cards, or an empty-state view when there are none. It also
 * receives the cards' acquisition events. Callers set mCoupons and optionally
 * mOnViewReadyCallback. onViewCreated then binds the views, calls showCoupons and signals
 * readiness. The layout follows orientation: a horizontal list in landscape, or a vertical divided
 * list sized to the screen width in portrait. Errors become alert dialogs, login goes to
 * AuthAgent, and profile registration goes through the host activity, which the code casts to
 * CouponListActivity.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.activity.CouponListActivity;
import com.galratix.app.store.activity.WebViewActivity;
import com.galratix.app.store.adapter.recycler.CouponCardListAdapter;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.util.SimpleAlertDialog;
import com.galratix.app.store.view.CouponCard;

import java.util.List;

/**
 * The fragment passes itself into CouponCardListAdapter as the delegate, so card acquisition
 * events come back to this class.
 */
public class CouponListTabContentFragment extends Fragment
        implements CouponCard.CouponAcquireDelegate {
    public RecyclerView mListView;

    public ViewGroup mNoneAvailableText;

    public FragmentActivity mActivity;

    public Context mContext;

    public ViewReadyCallback mOnViewReadyCallback;

    /**
     * Both null and empty show the empty-state view; after changing it, call showCoupons again to
     * rebind.
     */
    public List mCoupons;

    public CouponCardListAdapter mAdapter;

    /**
     * The title always carries the code, with 0 shown as "-": code 0 gives a title ending in "-",
     * and 5001 gives one ending in "5001". Code 6004 swaps both the title and the body for a
     * separate resource pair. The dialog is posted with runOnUiThread, so it is shown on the UI
     * thread whichever thread reports the error.
     */
    @Override
    public final void onCouponAcquireError(final int errorCode) {
        String title, body;
        title = String.format(
                mActivity.getString(R.string.coupon_dialog_error_title),
                errorCode == 0 ? "-" : Integer.toString(errorCode)
                                            );
        body = mActivity.getString(R.string.coupon_dialog_error_body);
        if (errorCode == 6004)
        {
            title = String.format(
                    mActivity.getString(R.string.coupon_dialog_global_use_count_error_title),
                    Integer.toString(errorCode));
            body = mActivity.getString(R.string.coupon_dialog_global_use_count_error_body);
        }
        final SimpleAlertDialog dialog = new SimpleAlertDialog(
                title,
                body,
                mActivity.getString(R.string.coupon_dialog_btn_label_close),
                null);
        mActivity.runOnUiThread(() -> dialog.show(mActivity));
    }

    @Override
    public final void onCouponRequireLogin(final CouponCard callbackCoupon) {
       AuthAgent.getInstance(mContext).checkLogin(mActivity,
               // After the login the card tries to acquire again; a failed login leaves it as it
               // is.
               new LoginCheckCallback(callbackCoupon, 4),
               false
                                                 );
    }

    @Override
    public final void onCouponRequireProfileRegistration(final CouponCard couponCard) {
        // The cast fails unless the host is a CouponListActivity. The card is kept on the activity
        // because the WebView result is delivered to the activity, not to this fragment.
        final CouponListActivity activity = (CouponListActivity)mActivity;
        activity.mCouponCardAfterProfileRegistration = couponCard;
        activity.mAuthAgent.publishDmmSessionId(
                // With the session issued, the profile registration page opens; its result
                // (REQUEST_PROFILE_REGISTRATION) resumes the acquisition.
                new AuthAgent.CallBack() {
                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(() -> {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("PAGE", 1);
                            intent.putExtra("extrakeyIsAdult", activity.isR18);
                            activity.startActivityForResult(intent, CouponListActivity.REQUEST_PROFILE_REGISTRATION);
                        });
                    }
                },
                null);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Returning null means no view exists, so onViewCreated does not run and nothing is bound.
        if (inflater == null) {
            return null;
        }

        final View view = inflater.inflate(R.layout.fragment_coupon_list_tab_content, container, false);
        return (ViewGroup)view;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mCoupons and the ready callback across configuration
        // changes. Context and activity are fetched again in onViewCreated because the host
        // activity is recreated.
        setRetainInstance(true);
        mContext = getContext();
        mActivity = getActivity();
    }

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        mNoneAvailableText = view.findViewById(R.id.coupon_list_none_available_text);
        mListView = view.findViewById(R.id.coupon_list_list_view);
        showCoupons();
        // This runs after showCoupons, so the callback sees the list or empty state already bound.
        if (mOnViewReadyCallback != null) {
            mOnViewReadyCallback.onViewReady();
        }
    }

    public final void showCoupons() {
        // Before onCreate has run, both are null and nothing is drawn.
        if (mContext == null || mActivity == null) {
            return;
        }

        // This covers calls made before onViewCreated stored the views, by looking them up from
        // the fragment's root view.
        if (mListView == null || mNoneAvailableText == null) {
            mNoneAvailableText = getView().findViewById(R.id.coupon_list_none_available_text);
            mListView = getView().findViewById(R.id.coupon_list_list_view);
        }

        if (mListView == null || mNoneAvailableText == null) {
            return;
        }

        // Hiding the list here keeps stale cards from an earlier bind out of view.
        if (mCoupons == null || mCoupons.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mNoneAvailableText.setVisibility(View.VISIBLE);
            return;
        }
        mNoneAvailableText.setVisibility(View.GONE);
        final int orientation = mActivity.getResources().getConfiguration().orientation;
        Drawable drawable = null;
        RecyclerView.LayoutManager layoutManager = null;
        DividerItemDecoration dividerItemDecoration = null;
        Float cardContentWidthDp = null;
        // In landscape, LinearLayoutManager orientation 0 (horizontal) is used with no divider and
        // no width. In portrait, orientation 1 (vertical) is used, and the adapter also receives
        // the screen width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAdapter = new CouponCardListAdapter((BaseActivity)mActivity, mCoupons, this, 0, null, null);
            layoutManager = new LinearLayoutManager(mContext, 0, false);
        } else {
            final DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Screen width in density-independent pixels
            cardContentWidthDp = metrics.widthPixels / metrics.density;
            mAdapter = new CouponCardListAdapter((BaseActivity)mActivity, mCoupons, this, 1, cardContentWidthDp, null);
            layoutManager = new LinearLayoutManager(mContext, 1, false);
            dividerItemDecoration = new DividerItemDecoration(mContext, 1);
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ui_divider_vertical_xs, null);
        }
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
        // The drawable is set only in the portrait branch, so this check also guarantees that
        // dividerItemDecoration is not null.
        if (drawable != null && mContext != null) {
            dividerItemDecoration.setDrawable(drawable);
            mListView.addItemDecoration(dividerItemDecoration);
        }
        // The list is shown only after its layout manager and adapter are both in place.
        mListView.setVisibility(View.VISIBLE);
    }
}
