/*
 * Parses a balance response and forwards it to the fragment's payment method choice. When the
 * header result code is 0 it passes the body's balance; for any other code it passes fixed
 * arguments.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.store.entity.GetBalanceEntity;
import com.galratix.app.store.util.DmmPointUtil;
import com.android.volley.Response;
import com.google.gson.Gson;

/*
 * Handles the balance response and continues with the payment method choice
 */

public final class DepositPointListener implements Response.Listener {

    public final DetailFragment fragment;
    public final DmmPointUtil dmmPointUtil;

    public DepositPointListener(final DetailFragment fragment,
                                final DmmPointUtil dmmPointUtil) {
        this.fragment = fragment;
        this.dmmPointUtil = dmmPointUtil;
    }

    @Override
    public final void onResponse(Object responseObject) {
        String response = (String) responseObject; // JSON string

        GetBalanceEntity entity = null;
        int resultCode;

        // The outer catch swallows every exception. A malformed body, a null parse result or a
        // missing header therefore ends the handler without calling the fragment.
        try {
            entity = (GetBalanceEntity) new Gson().fromJson(response, GetBalanceEntity.class);
            resultCode = entity.getHeader().getResultCode();

            // Any result code other than 0, for example 5, takes this branch with a balance of 0.
            // Only code 0 reads the body's balance amount.
            if (resultCode != 0) {
                try {
                    fragment.payMethodChoiceClick(
                            2,
                            0,
                            3
                    );
                } catch (RuntimeException ignored) {
                }

            } else {
                fragment.payMethodChoiceClick(
                        2,
                        entity.getBody().getBalanceAmount(),
                        1
                );
            }

        } catch (Exception ignored) {
        }
    }
}
