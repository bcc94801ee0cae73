/*
 * Routes callbacks into the fragment it is given. Recommendation clicks become analytics events,
 * and a coupon list result fills or hides the coupon section. A coupon error opens a dialog with a
 * retry button, the push dialog's negative button updates the opt-in checkbox, and Volley errors
 * change the screen according to classId. The listener writes the fragment's coupon section, label
 * and adapter fields directly, so the fragment must have those fields set before a coupon result
 * arrives. The adapter is stored on the fragment, so later results reuse it instead of building a
 * new one.
 */
package com.galratix.app.store.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.store.R
import com.galratix.app.store.adapter.recycler.CouponCardListAdapter
import com.galratix.app.store.adapter.recycler.HorizontalRecyclerListViewHolder
import com.galratix.app.store.auth.CheckLoginCallback
import com.galratix.app.store.base.BaseActivity
import com.galratix.app.store.entity.connection.CouponEntity
import com.galratix.app.store.fragment.dialog.`PushSettingDialog$PushSettingDialogListener`
import com.galratix.app.store.recent.GameListItemData
import com.galratix.app.store.util.CouponUtil
import com.galratix.app.store.util.SimpleAlertDialog
import com.galratix.app.store.view.AnalyticsSettingMap
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * classId picks the branch in onErrorResponse: 0 shows the fragment's failure view, and any other
 * value hides the recommendation block.
 */
class NetGameDetailFragmentListener(
    val fragment: NetGameDetailFragment,
    private val classId: Int
) : CouponUtil.GetCouponListListener, `PushSettingDialog$PushSettingDialogListener`, Response.ErrorListener, HorizontalRecyclerListViewHolder.ListItemClickListener {
    override fun onClick(listRecyclerItemData: GameListItemData?) {
        // Null items are ignored. Otherwise the item's position and an AnalyticsSettingMap built
        // from the item and 21 are sent under the "recommend" label.
        if (listRecyclerItemData == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        fragment.sendAnalyticsClick("recommend", listRecyclerItemData.position, AnalyticsSettingMap(listRecyclerItemData, 21) as HashMap<String, String>)
    }

    override fun onFinished(couponList: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        val coupons = couponList as ArrayList<CouponEntity>
        // A result that arrives after the fragment's view is gone, or while the coupon section is
        // null, is dropped.
        if (fragment.view == null || fragment.mCouponSection == null) {
            return
        }
        if (coupons.isEmpty()) {
            fragment.mCouponSection.visibility = View.GONE
            fragment.mCouponLabel.visibility = View.GONE
        } else {
            val listView = fragment.view!!.findViewById<RecyclerView>(R.id.netgame_detail_coupon_list)
            if (listView != null) {
                // The first non-empty result builds the adapter. Later results swap its coupon
                // list and clear its status map, so status kept for the old list is not applied to
                // the new one, and then redraw.
                if (fragment.mCouponCardListAdapter == null) {
                    fragment.mCouponCardListAdapter = CouponCardListAdapter(fragment.activity as BaseActivity, coupons, fragment, 0, null, fragment.appInfo)
                } else {
                    fragment.mCouponCardListAdapter!!.mCoupons = coupons
                    fragment.mCouponCardListAdapter!!.mStatusMap.clear()
                    fragment.mCouponCardListAdapter!!.notifyDataSetChanged()
                }
                listView.layoutManager = LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                listView.adapter = fragment.mCouponCardListAdapter
                // While the coupons are dragged sideways, the screen's scroll view keeps out of it.
                listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        recyclerView.parent?.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    }
                })
            }
            val moreBtn = fragment.view!!.findViewById<View>(R.id.netgame_detail_coupon_list_more_link)
            moreBtn?.setOnClickListener(NetGameDetailClickListener(fragment, 1))
            fragment.mCouponSection.visibility = View.VISIBLE
            // The label is shown when at least one coupon is unlimited or still has stock left
            var totalRemaining = false
            // Example: remainedCount values 0 and null give true because of the null. Values 0 and
            // 0 give false and hide the label.
            for (item in coupons) {
                if (item.remainedCount == null || item.remainedCount!!.toInt() > 0) {
                    totalRemaining = true
                    break
                }
            }
            fragment.mCouponLabel.visibility = if (totalRemaining) View.VISIBLE else View.GONE
        }
    }

    override fun onError(errorCode: Int) {
        val activity = fragment.activity
        // The dialog is only built while the fragment is added and has an activity. runOnUiThread
        // shows it at once on the UI thread and otherwise posts it there.
        if (activity != null && fragment.isAdded) {
            val dialog = SimpleAlertDialog(
                String.format(activity.getString(R.string.coupon_dialog_error_title), if (errorCode == 0) "-" else errorCode.toString()),
                activity.getString(R.string.coupon_dialog_error_body),
                activity.getString(R.string.coupon_dialog_btn_label_close),
                null,
                fragment.activity!!.getString(R.string.coupon_dialog_btn_label_retry),
                CheckLoginCallback(this, 10)
            )
            activity.runOnUiThread { dialog.show(activity) }
        }
    }

    /**
     * Only the negative button has an effect; onPositiveClicked below does nothing.
     */
    override fun onNegativeClicked() {
        fragment.updatePushOptInCheckbox()
    }

    override fun onPositiveClicked() {
    }

    override fun onErrorResponse(error: VolleyError) {
        when (classId) {
            0 -> {
                // The progress dialog is dismissed before the failure view replaces the screen.
                fragment.dismissProgressDialog()
                fragment.setFailView("\u901a\u4fe1\u30a8\u30e9\u30fc")
            }
            else -> {
                error.toString()
                fragment.mRecommendRoot?.visibility = View.GONE
            }
        }
    }
}
