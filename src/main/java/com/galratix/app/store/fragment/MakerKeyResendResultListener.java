/*
 * Reports the outcome of a maker key resend request as a short toast. A response whose data
 * reports success shows the success text. A null response, a failed result or an API error all
 * show the failure text. Message strings are read through the checking listener's authAgent cast
 * to DetailFragment, while the toast uses the context given at construction.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.widget.Toast;

import com.galratix.app.connection.DmmApiError;

import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.ResendMakerKeyEntity;
import com.galratix.app.store.util.CouponLoginCheckListener;

public final class MakerKeyResendResultListener implements DmmListener {

    public final CouponLoginCheckListener listener;
    public final Context context;

    /**********************
     *      Methods
     *********************/

    public MakerKeyResendResultListener(final CouponLoginCheckListener listener,
                                        final Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**********************
     * OverrideMethods
     *********************/

    @Override
    public final void onResponse(Object responseObject) {
        // The response must be a ResendMakerKeyEntity; a null response falls to the failure toast.
        ResendMakerKeyEntity e = (ResendMakerKeyEntity) responseObject;
        Context ctx = context;

        if (e != null && e.getData().isSuccess()) {
            Toast.makeText(ctx,
                    ((DetailFragment) listener.authAgent).getString(R.string.toast_maker_key_resend_success),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            Toast.makeText(ctx,
                    ((DetailFragment) listener.authAgent).getString(R.string.toast_maker_key_resend_failed),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public final void onErrorResponse(DmmApiError error) {
        // Every API error gets the same failure toast, whatever its code.
        String msg = ((DetailFragment) listener.authAgent).getString(R.string.toast_maker_key_resend_failed);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
