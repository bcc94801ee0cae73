/*
 * Volley calls this when the purchase request fails on the network. It closes the fragment's
 * progress dialog first and then shows the network error message string.
 */
package com.galratix.app.store.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galratix.app.store.R;

/**
 * The purchase request's network error: the user is told, and the detail stays as it was.
 */
public final class PurchaseNetworkErrorListener implements Response.ErrorListener {
    public final DetailFragment fragment;

    public PurchaseNetworkErrorListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissProgressDialog();
        fragment.showMsg(fragment.getString(R.string.error_network_message));
    }
}
