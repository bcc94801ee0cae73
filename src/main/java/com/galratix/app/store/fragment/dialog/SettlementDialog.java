/*
 * Builds the purchase-flow dialogs for a store detail screen, choosing one of four kinds from an
 * integer type code stored in the fragment arguments. newInstance copies only the extras relevant
 * to that type into the Bundle, and onCreateDialog reads them back to build a payment-method
 * chooser, a purchase confirmation, a link-out prompt or an expired-card prompt. The
 * payment-method chooser first asks a purchase-maintenance endpoint whether each payment way is
 * suspended, then fills the credit and point panes, fetching the point balance asynchronously for
 * the point pane. Button presses are forwarded to the hosting DetailActivity, which carries out
 * the actual settlement.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.connection.IsPurchaseMaintenanceConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.GetBalanceEntity;
import com.galratix.app.store.entity.connection.PurchaseMaintenanceEntity;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Button callbacks cast getActivity() to DetailActivity, so most actions reach the settlement
 * logic only when hosted by that activity.
 */
public class SettlementDialog extends DialogFragment {
    /**
     * Argument key holding the dialog type code (PAY_METHOD, PAY_CONFIRMATION, TO_DMM or
     * CARD_EXPIRED).
     */
    public static final String KEY_ID = "key";
    /**
     * Key in the caller's extra map for the payment way; newInstance stores its value in the
     * Bundle under "payway" instead.
     */
    public static final String PAY_WHICH = "paywhich";
    /**
     * Dialog type codes; any other value, or a missing type, falls through to the payment-method
     * chooser in onCreateDialog.
     */
    public static final int PAY_METHOD = 100;
    public static final int PAY_CONFIRMATION = 101;
    public static final int TO_DMM = 102;
    public static final int CARD_EXPIRED = 103;
    public static final String KEY_IS_ADULT = "is_adult";
    public static final String KEY_PRODUCT_PRICE = "product_price";
    public static final String KEY_ADD_POINT = "add_point";
    public static final String KEY_IS_DOWNLOAD = "is_download";
    public static final String KEY_CONTENT_ID = "content_id";
    public static final String URL = "url";
    public static final String MSG = "msg";
    /**
     * Payment way codes passed to DetailActivity.settlementChoiceClick when a pay button is
     * chosen.
     */
    public static final int PAYMENT_WAY_CREDIT = 1;
    public static final int PAYMENT_WAY_DMM_POINT = 2;
    public static final int PAYMENT_WAY_FREE = 3;

    /**
     * Creates the dialog; the extras that are read depend on the dialog type.
     */
    public static SettlementDialog newInstance(int which, Map<String, String> extra) {
        // Only the extras used by the requested type are copied, so keys meant for another type
        // are silently dropped; extras arrive as strings and numeric ones are converted here.
        SettlementDialog fragment = new SettlementDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, which);
        if (which == PAY_CONFIRMATION && extra != null) {
            if (extra.containsKey(PAY_WHICH)) {
                // Stored under "payway" and "message" rather than the public key names, so
                // onCreateDialog must read those literal keys.
                args.putString("payway", extra.get(PAY_WHICH));
            }
            if (extra.containsKey(KEY_IS_DOWNLOAD)) {
                args.putString(KEY_IS_DOWNLOAD, extra.get(KEY_IS_DOWNLOAD));
            }
        } else if (which == TO_DMM || which == CARD_EXPIRED) {
            if (extra != null) {
                // Both URL and MSG are required together; if either is missing neither is stored,
                // and onCreateDialog then throws for a TO_DMM dialog.
                if (extra.containsKey(URL) && extra.containsKey(MSG)) {
                    args.putString(URL, extra.get(URL));
                    args.putString("message", extra.get(MSG));
                }
            }
        } else if (which == PAY_METHOD && extra != null) {
            if (extra.containsKey(KEY_IS_ADULT)) {
                // Integer.valueOf throws NumberFormatException if the extra is null or not a plain
                // integer, so PAY_METHOD callers must pass numeric strings.
                args.putInt(KEY_IS_ADULT, Integer.valueOf(extra.get(KEY_IS_ADULT)));
            }
            if (extra.containsKey(KEY_PRODUCT_PRICE)) {
                args.putInt(KEY_PRODUCT_PRICE, Integer.valueOf(extra.get(KEY_PRODUCT_PRICE)));
            }
            if (extra.containsKey(KEY_ADD_POINT)) {
                args.putInt(KEY_ADD_POINT, Integer.valueOf(extra.get(KEY_ADD_POINT)));
            }
            if (extra.containsKey(KEY_CONTENT_ID)) {
                args.putString(KEY_CONTENT_ID, extra.get(KEY_CONTENT_ID));
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, which matches no case and so yields the
        // payment-method chooser.
        int key = getArguments().getInt(KEY_ID);
        switch (key) {
            case PAY_CONFIRMATION:
                boolean isDownload;
                if (getArguments().containsKey(KEY_IS_DOWNLOAD)) {
                    // parseBoolean is true only for "true" in any case, so any other string means
                    // a non-download purchase, while an absent key defaults to download.
                    isDownload = Boolean.parseBoolean(getArguments().getString(KEY_IS_DOWNLOAD));
                } else {
                    isDownload = true;
                }
                return createPayConfirmation(getArguments().getString("payway"), isDownload).create();
            case TO_DMM:
                final String url = getArguments().getString(URL);
                final String message = getArguments().getString("message");
                // A TO_DMM dialog is unusable without both its link and its text, so construction
                // fails fast instead of showing an empty prompt.
                if (DmmCommonUtil.isEmpty(url) || DmmCommonUtil.isEmpty(message)) {
                    throw new IllegalArgumentException("url or msg is empty.");
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(message).setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The link opens in an external viewer only under DetailActivity;
                                // under any other host the button just closes the dialog.
                                if (getActivity() instanceof DetailActivity) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // nothing
                                    }
                                })
                        .create();
                return alertDialog.create();
            case CARD_EXPIRED:
                // The re-register button casts the host to DetailActivity without checking, so
                // this type may only be shown from that activity.
                return createCardExpired(getArguments().getString(URL)).create();
            case PAY_METHOD:
            default:
                // PAY_METHOD and every unrecognised code share this branch.
                return createPayMethod();
        }
    }

    /**
     * The message text depends on isDownload; Yes passes payWay back to DetailActivity, and Cancel
     * has an empty listener because AlertDialog closes itself on any button.
     */
    public AlertDialog.Builder createPayConfirmation(final String payWay, boolean isDownload) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(isDownload ? R.string.msg_confirm_buy_download : R.string.msg_confirm_buy)
                .setPositiveButton(R.string.yes_buy,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Guarded cast: under another host, Yes only closes the dialog
                                // without starting a purchase.
                                if (getActivity() instanceof DetailActivity) {
                                    ((DetailActivity) getActivity())
                                            .settlementConfirmClickYes(payWay);
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        })
                .create();
        return alertDialog;
    }

    /**
     * The url is passed unchanged to DetailActivity.toDmmCardCheck when the user chooses to
     * re-register.
     */
    public AlertDialog.Builder createCardExpired(final String url) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(R.string.msg_error_expired_half_year)
                .setPositiveButton(R.string.reregist,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((DetailActivity) getActivity()).toDmmCardCheck(url);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        })
                .create();
        return alertDialog;
    }

    /**
     * Returns a plain Dialog immediately; both payment panes are filled in later, only once the
     * maintenance request answers, so until then the pay buttons keep whatever the layout defines.
     */
    public Dialog createPayMethod() {
        final Dialog dialog = new Dialog(getActivity());
        final View content = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_pay_method, null);

        // 購入メンテチェック
        Map<String, String> params = new HashMap<>(1);
        // If no content id was supplied the request is sent with a null value for this key.
        params.put(KEY_CONTENT_ID, getArguments().getString(KEY_CONTENT_ID));
        StoreWebApiListener dmmListener = new StoreWebApiListener() {
            @Override
            public void onErrorResponse(StoreWebApiError error) {
                // Any API-level error is treated as no maintenance, so both ways stay selectable
                // rather than blocking the purchase.
                setupCreditPay(false, dialog, content);
                setupPointPay(false, dialog, content);
            }

            @Override
            public void onResponse(Object model) {
                // Only a non-null entity whose event flag is true yields per-way maintenance
                // flags; every other response leaves both ways open.
                if (model != null && ((PurchaseMaintenanceEntity) model).getEvent()) {
                    final PurchaseMaintenanceEntity.Data data = ((PurchaseMaintenanceEntity) model).getData();
                    if (data == null) {
                        setupCreditPay(false, dialog, content);
                        setupPointPay(false, dialog, content);
                    } else {
                        setupCreditPay(data.isMaintenance(PurchaseMaintenanceEntity.PayWay.Credit), dialog, content);
                        // ここからポイント支払い分
                        setupPointPay(data.isMaintenance(PurchaseMaintenanceEntity.PayWay.Deposit), dialog, content);
                    }
                } else {
                    setupCreditPay(false, dialog, content);
                    setupPointPay(false, dialog, content);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setupCreditPay(false, dialog, content);
                setupPointPay(false, dialog, content);
            }
        };
        // Asynchronous: results arrive through the two listeners above, after this method has
        // already returned the dialog.
        new IsPurchaseMaintenanceConnection<>(
                getActivity(), params, PurchaseMaintenanceEntity.class, dmmListener, errorListener)
                .connection();

        // Cancel only dismisses; no payment way is reported to the activity.
        content.findViewById(R.id.pay_method_bt_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        // requestFeature must be called before setContentView, otherwise the window rejects the
        // feature request.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    // クレジット支払い欄の設定
    private void setupCreditPay(boolean isMaintenance, final Dialog dialog, View content) {
        // The whole pane setup sits in a catch of RuntimeException, so a failure such as
        // getResources() on a detached fragment leaves the pane as it was instead of crashing the
        // callback.
        try {
            // During maintenance the caption is hidden and the value slot shows a red maintenance
            // message in place of the points.
            if (isMaintenance) {
                content.findViewById(R.id.add_point_caption).setVisibility(View.GONE);
                TextView addPointValue = (TextView) content.findViewById(R.id.add_point_value);
                addPointValue.setTextColor(getResources().getColor(R.color.red));
                addPointValue.setText(R.string.msg_error_purchase_maintenance);

                // A no-op listener overrides any earlier one so tapping credit does nothing while
                // maintenance is on.
                content.findViewById(R.id.pay_method_bt_credit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                // ポイント表示
                String pointString = String.format("%s pt", getArguments().getInt(KEY_ADD_POINT));
                ((TextView) content.findViewById(R.id.add_point_value)).setText(pointString);
                // A missing KEY_ADD_POINT reads as 0, shown as "0 pt"; the button reports
                // PAYMENT_WAY_CREDIT and then closes the chooser.
                content.findViewById(R.id.pay_method_bt_credit)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Wrapped so that a host other than DetailActivity, or a detached
                            // fragment, leaves the dialog open instead of crashing.
                            try {
                                ((DetailActivity) getActivity())
                                    .settlementChoiceClick(PAYMENT_WAY_CREDIT);
                                dialog.dismiss();
                            } catch (RuntimeException ignore) {
                            }
                        }
                    });
            }
        } catch (RuntimeException ignore) {
        }
    }

    // ポイント支払い欄の設定
    private void setupPointPay(boolean isMaintenance, final Dialog dialog, final View content) {
        // Same maintenance handling as the credit pane, but when open the point pane needs a
        // second network request for the balance.
        try {
            if (isMaintenance) {
                content.findViewById(R.id.pocket_point_caption).setVisibility(View.GONE);
                TextView pointValue = (TextView) content.findViewById(R.id.pocket_point_value);
                pointValue.setTextColor(getResources().getColor(R.color.red));
                pointValue.setText(R.string.msg_error_purchase_maintenance);

                content.findViewById(R.id.pay_method_bt_point).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else if (getActivity() != null) {
                // Skipped when detached because the application context is needed to obtain the
                // point client; in that case the pane is left untouched.
                final DmmPointUtil instance = DmmPointUtil.getInstance(
                        getActivity().getApplicationContext());
                instance.connect(
                        // response
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // ポイント取得
                                    int productPrice = getArguments().getInt(KEY_PRODUCT_PRICE);
                                    // Only result code 0 is taken as a valid balance; any other
                                    // code shows the balance error and disables the point button.
                                    GetBalanceEntity entity = instance.parseJson(response);
                                    if (entity.getHeader().getResultCode() == 0) {
                                        int balance = entity.getBody().getBalanceAmount();

                                        // 価格以上かどうか判定する
                                        boolean isShortage = productPrice > balance;

                                        // Shortage means the price exceeds the balance: price 500
                                        // with balance 300 gives a red value with a bracketed
                                        // shortage prefix, while price 300 with balance 300 is not
                                        // a shortage.
                                        String prefix = "";
                                        if (isShortage) {
                                            prefix = String.format("[%s] ",
                                                    getString(R.string.msg_error_point_shortage));
                                            ((TextView) content.findViewById(R.id.pocket_point_value)).setTextColor(
                                                    getResources().getColor(R.color.red));
                                        }
                                        // In Formatter syntax %2$,3d picks the balance explicitly
                                        // with grouping and minimum width 3, so balance 1234 reads
                                        // "1,234 pt" and balance 5 reads "  5 pt" after the
                                        // prefix.
                                        String pointString = StringUtil.format("%s%2$,3d pt", prefix, balance);
                                        ((TextView) content.findViewById(R.id.pocket_point_value)).setText(pointString);

                                        // 決済選択クリック設定
                                        View.OnClickListener onClick;
                                        // With a shortage the point button does not pay; it closes
                                        // this chooser and opens a top-up prompt instead.
                                        if (isShortage) {
                                            onClick = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    // KEY_IS_ADULT equal to 1 picks the adult top-up
                                                    // page; a missing key reads as 0 and picks the
                                                    // general page.
                                                    String url = getArguments().getInt(KEY_IS_ADULT) == 1
                                                            ? "https://point.store-adult.example/choice/pay?basket_service_type=gamestore"
                                                            : "https://point.store-general.example/choice/pay?basket_service_type=gamestore";
                                                    String message = getActivity().getApplicationContext()
                                                            .getString(R.string.msg_error_dmmpoint_shortfall);
                                                    HashMap<String, String> extra = new HashMap<>();
                                                    extra.put(URL, url);
                                                    extra.put(MSG, message);
                                                    // Reuses the TO_DMM type with both URL and MSG set,
                                                    // so its onCreateDialog check passes;
                                                    // setCancelable(false) forces an explicit Yes or
                                                    // Cancel choice.
                                                    DialogFragment toDmmDialog = newInstance(TO_DMM, extra);
                                                    toDmmDialog.setCancelable(false);
                                                    toDmmDialog.show(getActivity().getSupportFragmentManager(),
                                                            "settlements");
                                                    // The chooser is dismissed after the prompt is shown
                                                    // so only the top-up prompt remains on screen.
                                                    dialog.dismiss();
                                                }
                                            };
                                        } else {
                                            onClick = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    ((DetailActivity) getActivity())
                                                            .settlementChoiceClick(PAYMENT_WAY_DMM_POINT);
                                                    dialog.dismiss();
                                                }
                                            };
                                        }
                                        // Installed only after a successful balance read, so the
                                        // point button stays inactive until the balance is known.
                                        content.findViewById(R.id.pay_method_bt_point)
                                                .setOnClickListener(onClick);
                                    } else {
                                        // A non-zero result code gets the same treatment as a
                                        // network failure.
                                        showPointBalanceError(content);
                                    }

                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        },
                        // error
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure on the balance request leaves the point way
                                // unusable, while the credit way is unaffected.
                                showPointBalanceError(content);
                            }
                        });
            }
        } catch (RuntimeException ignore) {
        }
    }

    // ポイント残高取得失敗の表示
    private void showPointBalanceError(View content) {
        // Turns the point value red with a failure message and replaces the point button's
        // listener with a no-op so that way cannot be chosen.
        try {
            TextView pointValue = (TextView) content.findViewById(R.id.pocket_point_value);
            pointValue.setTextColor(getResources().getColor(R.color.red));
            pointValue.setText(R.string.msg_error_get_point_balance);

            // Overrides any listener installed earlier, so the point button is inert whatever
            // state it was in before.
            content.findViewById(R.id.pay_method_bt_point)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        } catch (RuntimeException ignore) {
        }
    }
}
