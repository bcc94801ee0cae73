/*
 * Serves as the detail screen's failure handler for network requests and purchase API calls, and
 * also as the success handler for a purchase. A network failure is mapped by classId to a fail
 * view, a message or the payment choice fallback. An API error's numeric code picks a browser
 * dialog pointing to an account page, a restart prompt or a plain message. A successful purchase
 * logs commerce analytics, marks the item bought, drops cached list data for it and then
 * republishes the session.
 */
package com.galratix.app.store.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.fragment.dialog.SimpleOpenBrowserDialogFragment;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.galratix.app.connection.DmmApiError;
import com.android.volley.toolbox.Volley;
import com.galratix.app.store.analytics.FirebaseEvent;

import java.util.Locale;


public final class DetailErrorListener
        implements Response.ErrorListener, DmmListener {

    public final DetailFragment fragment;
    /**
     * Only the network-error handler reads this value; the API-error and response handlers behave
     * the same for every value.
     */
    public final int classId;

    /**********************
     *      Methods
     *********************/

    public DetailErrorListener(final DetailFragment fragment, final int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    /**********************
     * OverrideMethods
     *********************/

    /********
     * classId 0 : shows the network error view
     * classId 1 : download URL error
     * classId 2 : falls back to the payment method choice
     * other     : generic error message
     *******/
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (classId) {
            case 0:
                (fragment).dismissProgressDialog();
                (fragment).setFailView("\u901a\u4fe1\u30a8\u30e9\u30fc");
                break;
            case 1:
                (fragment).showMsg((fragment)
                        .getString(R.string.download_error_geturl));
                break;
            // Passes the same fixed arguments the balance listener uses for a non-zero result
            // code. A failed balance request and a rejected one therefore lead to the same payment
            // choice.
            case 2:
                try {
                    (fragment).payMethodChoiceClick(2, 0, 3);
                } catch (RuntimeException ignored) {
                }
                break;
            default:
                (fragment).dismissProgressDialog();
                (fragment).showMsg(null);
                break;
        }
    }

    @Override
    public void onErrorResponse(DmmApiError e) {
        (fragment).dismissProgressDialog();
        // All handling is skipped if the fragment has no application context, although the
        // progress dialog has already been dismissed by then.
        Context ctx = fragment.getApplicationContext();
        if (ctx != null) {
            int errorResultCode = e.mErrorCode;

            String url;
            CharSequence message;
            // Codes that reach the shared dialog below set url and message. The positive label
            // stays the default yes label unless a branch replaces it.
            int positive = R.string.yes;

            // Each dialog branch picks its account page address from the fragment's adult flag, so
            // the same code leads to one of two sites.
            if (errorResultCode == 1012) {
                // expired card: ask the user to register it again
                url = (fragment.isAdult) ? "https://my.dmm.co.jp/my/-/credit_certify/=/android_app=1/" : "https://my.galratix.com/my/-/credit_certify/=/android_app=1/";
                message = fragment.getString(R.string.msg_error_expired_half_year);
                positive = R.string.reregist;
            } else if (errorResultCode == 1048) {
                // DMM point shortage
                url = (fragment.isAdult) ? "https://point.dmm.co.jp/choice/pay?basket_service_type=gamestore" : "https://point.galratix.com/choice/pay?basket_service_type=gamestore";
                message = fragment.appContext.getString(R.string.msg_error_dmmpoint_shortfall);
            } else if (errorResultCode == 1013 || errorResultCode == 1052) {
                // Codes 1013 and 1052 share the card-change page; 1052 then swaps in its own
                // message.
                url = (fragment.isAdult) ? "https://my.dmm.co.jp/my/-/credit_change/" : "https://my.galratix.com/my/-/credit_change/";
                message = fragment.appContext.getString(R.string.msg_error_card_expired_check);

                if (errorResultCode == 1052) {
                    message = fragment.appContext.getString(R.string.msg_error_credit_unarivable);
                }
            } else if (errorResultCode == 1060) {
                url = (fragment.isAdult) ? "https://my.dmm.co.jp/my/-/credit_change/" : "https://my.galratix.com/my/-/credit_change/";
                String supportUrl = (fragment.isAdult) ? "https://support.dmm.co.jp/payment/article/11301" : "https://support.galratix.com/payment/article/11101";
                // The message resource takes both addresses as format arguments and is rendered
                // from HTML, so the dialog shows them as formatted text.
                message = Html.fromHtml(ctx.getString(
                        R.string.msg_error_unavailable_card_brand,
                        url,
                        supportUrl
                ));
                positive = R.string.register;
            } else if (errorResultCode == 200001) {
                // price is too high: restart the screen after confirmation
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                // The confirm button's MakerKeyResendListener with code 0 restarts the detail
                // activity. This path returns before the shared dialog.
                builder.setMessage(ctx.getString(R.string.msg_not_much_price))
                        .setPositiveButton(ctx.getString(R.string.button_check), new MakerKeyResendListener(fragment, 0))
                        .create();
                builder.show();
                return;
            } else {
                // Any code not matched above only shows a message through the fragment and returns
                // before the dialog.
                Context utilContext = fragment.appUtil.context;
                String msg;
                switch (errorResultCode) {
                    case 201:
                        msg = utilContext.getString(R.string.msg_error_mainte_buy);
                        break;
                    case 202:
                        msg = utilContext.getString(R.string.msg_error_mainte_credit);
                        break;
                    case 203:
                        msg = utilContext.getString(R.string.msg_error_mainte_dmm);
                        break;
                    case 510:
                        msg = utilContext.getString(R.string.msg_error_member_auth);
                        break;
                    case 700:
                        msg = utilContext.getString(R.string.msg_error_locked);
                        break;

                    case 1011:
                        msg = utilContext.getString(R.string.msg_error_settlemen_failed);
                        break;
                    case 1012:
                        msg = utilContext.getString(R.string.msg_error_card_expired);
                        break;
                    case 1013:
                        msg = utilContext.getString(R.string.msg_error_card_unavailable);
                        break;
                    case 1014:
                        msg = utilContext.getString(R.string.msg_error_mainte_cardcompany);
                        break;
                    case 1015:
                        msg = utilContext.getString(R.string.msg_error_mainte_paymentcompany);
                        break;
                    case 1017:
                        msg = utilContext.getString(R.string.msg_error_maintenence_tax);
                        break;
                    case 1047:
                        msg = utilContext.getString(R.string.msg_error_deposit_shortfall);
                        break;
                    case 1048:
                        msg = utilContext.getString(R.string.msg_error_dmmpoint_shortfall);
                        break;
                    case 1049:
                        msg = utilContext.getString(R.string.msg_error_already_pay);
                        break;
                    case 1052:
                        msg = utilContext.getString(R.string.msg_error_unregistered);
                        break;
                    case 1059:
                        msg = utilContext.getString(R.string.msg_error_pending);
                        break;
                    case 1060:
                        msg = utilContext.getString(R.string.msg_error_unavailable_card_brand);
                        break;
                    case 200004:
                        msg = utilContext.getString(R.string.msg_error_preferential_over);
                        break;

                    default:
                        // Unknown codes show the system error text with the code appended in
                        // parentheses; for example, code 999 gives the system message followed by
                        // "(999)".
                        msg = String.format(Locale.JAPANESE, "%s(%d)", utilContext.getString(R.string.msg_error_system), Integer.valueOf(errorResultCode));
                        break;
                }
                fragment.showMsg(msg);
                return;
            }

            // The url, message and both button labels travel to the dialog in its argument bundle.
            // The dialog cannot be cancelled, so the user must pick a button.
            SimpleOpenBrowserDialogFragment dialog = new SimpleOpenBrowserDialogFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putCharSequence("message", message);
            args.putInt("positive_button", positive);
            args.putInt("negative_button", R.string.cancel);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            // Requires the fragment to still be attached to an activity at this point.
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "settlements");
        }
    }

    /**
     * Treats any response as a completed purchase; the response object itself is not read.
     */
    @Override
    public void onResponse(Object responseObject) {
        (fragment).sendAnalyticsClick(0, "purchase");

        PaidGameEntity appInfo = (fragment).appInfo;
        if (appInfo != null) {
            // The add-to-cart event reports the list price as price and the sell price as value.
            // It also sends quantity 1, currency JPY and the screen the user came from as
            // category.
            FirebaseEvent actionImpl = FirebaseEvent.create("add_to_cart");
            actionImpl.setString("item_id", appInfo.getContentId());
            actionImpl.setString("item_name", appInfo.getAppName());
            actionImpl.params.putDouble("price", appInfo.getOriginalPriceValue());
            actionImpl.params.putDouble("value", appInfo.getSellPriceValue());
            actionImpl.params.putLong("quantity", 1L);
            actionImpl.setString("currency", "JPY");
            actionImpl.setString("item_category", (fragment).fromLocation);
            actionImpl.send();
        }

        appInfo = (fragment).appInfo;
        if (appInfo != null) {
            // The purchase event reuses the content id as the transaction id.
            FirebaseEvent actionImpl = FirebaseEvent.create("purchase");
            actionImpl.setString("transaction_id", appInfo.getContentId());
            actionImpl.params.putDouble("value", appInfo.getSellPriceValue());
            actionImpl.setString("currency", "JPY");
            actionImpl.send();
        }

        (fragment).dismissProgressDialog();

        (fragment).appInfo.setBought(true);
        // Updates the shared app info in place, so anything reading the fragment's item sees it as
        // bought and, for maker key products, as holding a key.
        if ((fragment).appInfo.isMakerKeyProduct()) {
            (fragment).appInfo.setHasMakerKey(true);
        }

        // Clears the list connection's cache before this item's own entry is removed below.
        GetListConnection.clearCache((fragment).getActivity());

        // remove the cached list entry for this content and user
        String contentId = (fragment).appInfo.getContentId();
        String exploitId = AuthAgent.getExploitId();
        // The key is the connection class name followed by the content id and the exploit id, each
        // skipped when null. If an API version is stored in preferences, "_" and that version are
        // appended; for example, id "c1", exploit "e9" and version "3" give the class name plus
        // "c1e9_3".
        StringBuilder cacheKey = new StringBuilder(GetListConnection.class.getName());
        if (contentId != null) {
            cacheKey.append(contentId);
        }
        if (exploitId != null) {
            cacheKey.append(exploitId);
        }
        String key = cacheKey.toString();
        Context appContext = (fragment).appContext;
        RequestQueue queue;
        // A failure to create the queue is printed and leaves the cache null. The entry removal is
        // then skipped instead of aborting the handler.
        try {
            queue = Volley.newRequestQueue(null);
        } catch (Throwable t) {
            t.printStackTrace();
            queue = null;
        }
        DiskBasedCache cache;
        if (queue != null) {
            cache = (DiskBasedCache) queue.getCache();
        } else {
            cache = null;
        }
        if (cache != null) {
            String apiVersion = appContext.getSharedPreferences("com.galratix.app.store.api.version.pref", 0)
                    .getString("api_version", null);
            cache.remove(apiVersion != null ? key + "_" + apiVersion : key);
        }

        (fragment).mAgent.publishDmmSessionId(
                new LoginCheckCallback(DetailErrorListener.this, 6),
                null
        );
    }
}
