/*
 * Relays two asynchronous results to the owning activity: a Volley error sets its point info to
 * -1, and a recent-game list shows the recent-game button only when the list is non-empty,
 * otherwise removes it with GONE.
 */
package com.galratix.app.store.base

import android.view.View
import com.galratix.app.store.recent.GameListItemData
import com.galratix.app.store.recent.RecentGameUtil
import com.android.volley.Response
import com.android.volley.VolleyError

class BaseActivityCallbacks(private val activity: BaseActivity) : Response.ErrorListener, RecentGameUtil.Callback {
    override fun onErrorResponse(error: VolleyError) {
        activity.setPointInfo(-1)
    }

    override fun onResult(result: ArrayList<GameListItemData>) {
        activity.mRecentGameButton.visibility = if (result.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
