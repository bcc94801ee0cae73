/*
 * Builds a purchase confirmation dialog entirely from its argument Bundle: title, price, image
 * URL, point balance, a status int, payment method kind, purchase deadline, adult flag and content
 * id. onCreate sets up a Volley image loader with a memory cache, which onCreateView then uses for
 * the product image. onCreateView picks one of three states from the status int and the balance. A
 * failed balance fetch or maintenance shows an error section. A price above the balance shows a
 * point-charge section. Otherwise it shows the full purchase section with total, remaining
 * balance, deadline, terms links and agreement text, and confirming reports getPaymentMethod() to
 * a DetailActivity host. onStart caps the window width at 380dp.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.constant.PaymentMethod;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.ImageCacheLoader;
import com.galratix.app.store.view.ButtonTextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.GregorianCalendar;


/**
 * 確認ダイアログ
 */
public class PayConfirmationDialogFragment extends DialogFragment {
    /**
     * Argument keys that the caller's Bundle must use. IS_MAINTENANCE holds a status int where 0
     * is a successful balance fetch, 1 is maintenance and any other value is a failed fetch.
     * PAYMENT_METHOD holds a PaymentMethod Kind value, not an ordinal.
     */
    private static final String PRODUCT_PRICE = "product_price";
    private static final String PRODUCT_IMAGE = "product_image";
    private static final String BUY_PERIOD = "buy_period";
    private static final String IS_ADULT = "is_adult";
    private static final String POINT_BALANCE = "point_balance";
    private static final String IS_MAINTENANCE = "is_maintenance";
    private static final String TITLE = "title";
    private static final String CONTENT_ID = "content_id";
    private static final String PAYMENT_METHOD = "payment_method";

    /**
     * Built in onCreate and dereferenced in onCreateView, so it must exist before the view is
     * created.
     */
    public ImageLoader imageLoader = null;

    /**
     * Reads the payment method stored under PAYMENT_METHOD and maps it to the matching constant
     * (its position in PaymentMethod, counted from 1). Returns 0 when there are no
     * arguments or no constant's kind matches the stored int, so callers must treat 0 as
     * "unknown".
     */
    public final int getPaymentMethod() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return 0;
        }
        // A missing key reads as 0; the method then returns 0 unless some constant has Kind 0.
        int methodKind = bundle.getInt(PAYMENT_METHOD, 0);
        // 決済の種類をenumに変換
        int method = 0;
        // Stops at the first constant whose Kind matches. For example, a match on the second
        // constant (ordinal 1) returns 2.
        for (PaymentMethod value : PaymentMethod.values()) {
            if (value.Kind == methodKind) {
                method = value.ordinal() + 1;
                break;
            }
        }
        return method;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each dialog instance gets its own request queue and image cache.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // The cache size is one eighth of the maximum heap in KiB. For example, a 256 MiB heap
        // gives 262144 / 8 = 32768.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
        ImageCacheLoader imageCache = new ImageCacheLoader(maxSize, 0);
        imageLoader = new ImageLoader(requestQueue, imageCache);
        // The loader is ready before onCreateView runs, which calls imageLoader.get directly.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar so the inflated layout fills the dialog; this must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_confirmation, container, false);
        // Title and price are filled in for every state. With no arguments they fall back to an
        // empty string and 0.
        if (view != null) {

            ((TextView) view.findViewById(R.id.pay_confirmation_product_name))
                    .setText(getString(R.string.pay_confirmation_product_name, getArguments() == null ? "" : getArguments().getString(TITLE)));
            ((TextView) view.findViewById(R.id.pay_confirmation_product_price))
                    .setText(getString(R.string.pay_confirmation_product_price, getArguments() == null ? 0 : getArguments().getInt(PRODUCT_PRICE)));
            String imageUrl = getArguments() == null ? null : getArguments().getString(PRODUCT_IMAGE);

            NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.pay_confirmation_product_image);

            // The default and error images are both the loading icon, so a failed load keeps
            // showing it.
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(networkImageView,
                    R.drawable.ico_loading_l, R.drawable.ico_loading_l);
            // The image is requested through the listener and also bound to the NetworkImageView,
            // both going through the same loader and cache.
            imageLoader.get(imageUrl, imageListener);

            networkImageView.setImageUrl(imageUrl, imageLoader);

            // The accept button is wired here for every state; the normal-purchase branch styles
            // and wires it again after revealing its section.
            ButtonTextView buttonSection = ((ButtonTextView) view.findViewById(R.id.pay_confirmation_accept));
            buttonSection.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_PRIMARY);
            buttonSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a DetailActivity host is told about the confirmation, and the point
                    // cache is cleared after that callback. With any other host the button only
                    // closes the dialog.
                    if (getActivity() instanceof DetailActivity) {
                        ((DetailActivity) getActivity()).paymentConfirmClickYes(getPaymentMethod());
                        DmmPointUtil.getInstance(getContext()).clearCache();
                    }
                    // このダイアログを削除
                    Dialog dialog = getDialog();
                    // getDialog() may return null, so the dismiss is guarded.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            view.findViewById(R.id.pay_confirmation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // キャンセルボタンが押された場合はとじるだけ
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            // 1: ポイント残高取得成功
            int isMaintenance = getArguments() == null ? 1
                    : getArguments().getInt(IS_MAINTENANCE) + 1;
            // A stored 0 becomes 1 here and selects the purchase views. With no arguments the
            // result is also 1, so a missing Bundle is treated as a successful fetch with price
            // and balance 0.
            if (isMaintenance == 1) {
                int price = getArguments() == null ? 0 : getArguments().getInt(PRODUCT_PRICE);
                int pointBalance = getArguments() == null ? 0 : getArguments().getInt(POINT_BALANCE);
                // The comparison is strictly greater, so a price equal to the balance still counts
                // as payable. For example, price 500 with balance 200 shows the charge section,
                // while price 200 with balance 200 shows the purchase section.
                boolean isShort = price > pointBalance;
                if (isShort) {
                    View sectionCharge = view.findViewById(R.id.pay_confirmation_section_charge);
                    sectionCharge.setVisibility(View.VISIBLE);
                    TextView txtChargeError = (TextView) sectionCharge.findViewById(R.id.pay_confirmation_charge_message);

                    String strHead = getString(R.string.pay_confirmation_charge_message);
                    String strAttention = getString(R.string.pay_confirmation_charge_message_attention);
                    int size1 = strHead.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(strHead + strAttention);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            getContext().getResources().getColor(R.color.modal_text_attention));
                    // Only the attention suffix is colored. With a 10-character head and a
                    // 5-character attention text, the span covers 10 to 15.
                    builder.setSpan(colorSpan, size1, size1 + strAttention.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    txtChargeError.setText(builder);

                    TextView txtPrice = (TextView) sectionCharge.findViewById(R.id.pay_confirmation_charge_price_point);
                    TextView txtBalance = (TextView) sectionCharge.findViewById(R.id.pay_confirmation_charge_point_balance);
                    TextView txtDeficit = (TextView) sectionCharge.findViewById(R.id.pay_confirmation_charge_deficit_point);


                    // These are read again from the arguments and hold the same values as price
                    // and pointBalance above.
                    int productPrice = getArguments() == null ? 0 : getArguments().getInt(PRODUCT_PRICE);
                    int pointBalance2 = getArguments() == null ? 0 : getArguments().getInt(POINT_BALANCE);
                    // Balance minus price, which is negative in this branch. For example, balance
                    // 200 and price 500 give -300, formatted with the same point string as the
                    // other two figures.
                    int deficit = pointBalance2 - productPrice;

                    String textPrice = getString(R.string.pay_confirmation_total_fee_point, productPrice);
                    String textPointBalance = getString(R.string.pay_confirmation_total_fee_point, pointBalance2);
                    String textDeficitPoint = getString(R.string.pay_confirmation_total_fee_point, deficit);

                    txtPrice.setText(textPrice);
                    txtBalance.setText(textPointBalance);
                    txtDeficit.setText(textDeficitPoint);

                    ButtonTextView buttonSection1 = ((ButtonTextView) view.findViewById(R.id.pay_confirmation_charge));
                    buttonSection1.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
                    // Logs the click, then opens the point-charge page in an external viewer. It
                    // returns early when detached, because startActivity needs a host.
                    buttonSection1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() == null) {
                                return;
                            }

                            Bundle bundle = getArguments();
                            boolean isAdult = bundle != null && bundle.getBoolean(IS_ADULT);
                            // The adult flag picks both the analytics site type and which charge
                            // page opens; a missing Bundle counts as not adult.
                            String screenName = FirebaseEvent.getSiteType(isAdult);
                            String serviceType = FirebaseEvent.getProductType(false, true);
                            String productName = getArguments() == null ? "" : getArguments().getString(TITLE);
                            String contentId = getArguments() == null ? "" : getArguments().getString(CONTENT_ID);
                            String actionItem = "point_charge";

                            // 採録
                            FirebaseEvent.sendClick(actionItem, screenName, "", serviceType, productName, contentId,
                                    "paid", 0, "detail_title", null);

                            // The two charge pages differ only by host and carry the same basket
                            // service type query.
                            String DMM_POINT_CHARGE_URL = isAdult
                                    ? "https://point.shop-two.example/choice/pay?basket_service_type=gamestore"
                                    : "https://point.shop-one.example/choice/pay?basket_service_type=gamestore";
                            Uri uri = Uri.parse(DMM_POINT_CHARGE_URL);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // Closes the dialog once the external page has been launched.
                            dismiss();
                        }
                    });
                    // In the charge state, cancel only closes the dialog.
                    view.findViewById(R.id.pay_confirmation_charge_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // キャンセルボタンが押された場合はとじるだけ
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                } else {
                    // Purchase state: the balance covers the price, or there were no arguments at
                    // all.
                    price = getArguments() == null ? 0 : getArguments().getInt(PRODUCT_PRICE);
                    TextView totalFeeLabel = (TextView) view.findViewById(R.id.pay_confirmation_total_fee_label);
                    totalFeeLabel.setVisibility(View.VISIBLE);

                    TextView totalFee = (TextView) view.findViewById(R.id.pay_confirmation_total_fee);
                    totalFee.setVisibility(View.VISIBLE);
                    String strPrice = getString(R.string.pay_confirmation_total_fee_point, price);

                    TextView txtPointBalance = (TextView) view.findViewById(R.id.pay_confirmation_point_balance);
                    txtPointBalance.setVisibility(View.VISIBLE);
                    // The remaining-balance line stays hidden unless paying by points.
                    int visibility = View.GONE;

                    int resid = R.string.pay_confirmation_total_fee_label;
                    // Values follow getPaymentMethod, which returns the ordinal plus one. A 0
                    // (unknown) or any other value keeps the generic label.
                    int paymentKind = getPaymentMethod();
                    // 2: ポイント払い, 1: クレジット払い
                    if (paymentKind == 2) {
                        resid = R.string.pay_confirmation_total_fee_label_point;
                        visibility = View.VISIBLE;
                        strPrice = getString(R.string.pay_confirmation_total_fee_point, price);

                        pointBalance = getArguments() == null ? 0 : getArguments().getInt(POINT_BALANCE);
                        // Balance after payment, e.g. balance 1000 and price 300 show 700. It is
                        // never negative here, because a price above the balance goes to the
                        // charge branch.
                        String paidPointBalance = getString(R.string.pay_confirmation_point_balance_after_pay, pointBalance - price);
                        txtPointBalance.setText(paidPointBalance);
                    } else if (paymentKind == 1) {
                        resid = R.string.pay_confirmation_total_fee_label_credit;
                    }
                    totalFeeLabel.setText(resid);
                    totalFee.setText(strPrice);
                    totalFee.setTextColor(getContext().getResources().getColor(R.color.modal_text_primary));

                    txtPointBalance.setVisibility(visibility);
                    txtPointBalance.setTextColor(getContext().getResources().getColor(R.color.modal_text_primary));


                    View sectionBuyPeriod = view.findViewById(R.id.pay_confirmation_section_period);

                    // The deadline section is hidden when the key is absent or the string cannot
                    // be parsed.
                    String buyPeriod = getArguments() == null ? null : getArguments().getString(BUY_PERIOD);
                    if (buyPeriod == null) {
                        sectionBuyPeriod.setVisibility(View.GONE);
                    } else {
                        TextView period = (TextView) view.findViewById(R.id.pay_confirmation_period);
                        Calendar calendar = CommonUtil.convertJapanTimeZoneDateStringToCalendar(buyPeriod);
                        if (calendar == null) {
                            sectionBuyPeriod.setVisibility(View.GONE);
                        } else {
                            // The no-argument GregorianCalendar uses the device's default time
                            // zone, so the fields below are read in local time.
                            GregorianCalendar gCalendar = new GregorianCalendar();
                            gCalendar.setTime(calendar.getTime());

                            int year = gCalendar.get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, so January becomes 1.
                            int month = gCalendar.get(Calendar.MONTH) + 1;
                            int day = gCalendar.get(Calendar.DAY_OF_MONTH);

                            int minute = gCalendar.get(Calendar.MINUTE);
                            int hour = gCalendar.get(Calendar.HOUR_OF_DAY);

                            // The format resource must take its arguments in this order: year,
                            // month, day, hour, minute.
                            period.setText(getString(R.string.pay_confirmation_buy_period, year, month, day, hour, minute));
                            sectionBuyPeriod.setVisibility(View.VISIBLE);
                        }
                    }

                    // The terms section is revealed; each of its three links opens a fixed page in
                    // an external viewer.
                    view.findViewById(R.id.pay_confirmation_section_terms).setVisibility(View.VISIBLE);

                    TextView term = (TextView) view.findViewById(R.id.pay_confirmation_term_of_payment);
                    term.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.shop-one.example/commerce_games/#payment_pcgame")));

                        }
                    });
                    TextView termOfDelivery = (TextView) view.findViewById(R.id.pay_confirmation_term_of_delivery);
                    termOfDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.shop-one.example/commerce_games/#available")));
                        }
                    });
                    TextView returnPolicy = (TextView) view.findViewById(R.id.pay_confirmation_return_policy);
                    returnPolicy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.shop-one.example/commerce_games/#return_all")));
                        }
                    });

                    // The confirm/cancel button section becomes visible only in the purchase
                    // state.
                    view.findViewById(R.id.pay_confirmation_section_button).setVisibility(View.VISIBLE);

                    // Same behavior as the earlier accept wiring: report the payment method to a
                    // DetailActivity host, clear the point cache, then dismiss.
                    ButtonTextView buttonSection1 = ((ButtonTextView) view.findViewById(R.id.pay_confirmation_accept));
                    buttonSection1.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_PRIMARY);
                    buttonSection1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() instanceof DetailActivity) {
                                ((DetailActivity) getActivity()).paymentConfirmClickYes(getPaymentMethod());
                                DmmPointUtil.getInstance(getContext()).clearCache();
                            }
                            // このダイアログを削除
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    TextView agreementText = (TextView) view.findViewById(R.id.pay_confirmation_paid_game_agreement_text);
                    // A transparent highlight hides the background that LinkMovementMethod draws
                    // behind a pressed span.
                    agreementText.setHighlightColor(Color.TRANSPARENT);
                    String  usageTermsText = getString(R.string.pay_confirmation_paid_game_usage_terms);
                    String  personalDataProtectionPolicyText = getString(R.string.pay_confirmation_paid_game_personal_data_protection_policy);
                    String formatText = getString(R.string.pay_confirmation_paid_game_agreement,usageTermsText,personalDataProtectionPolicyText);
                    SpannableString span = new SpannableString(formatText);

                    ClickableSpan clickUsageTerms = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the link in the resource color with no underline and no
                            // background.
                            ds.setColor(getResources().getColor(R.color.android_default));
                            ds.setUnderlineText(false);
                            ds.bgColor = Color.TRANSPARENT;
                        }

                        @Override
                        public void onClick(View widget) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.shop-two.example/dlsoft_service/")));
                        }
                    };
                    ClickableSpan clickPersonalDataProtectionPolicy = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.android_default));
                            ds.setUnderlineText(false);
                            ds.bgColor = Color.TRANSPARENT;
                        }

                        @Override
                        public void onClick(View widget) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.shop-two.example/privacy/")));
                        }
                    };
                    // Both link texts must appear verbatim in the formatted agreement string.
                    // Otherwise indexOf returns -1 and setSpan throws. Only the first occurrence
                    // of each text is linked.
                    int linkUsage= formatText.indexOf(usageTermsText);
                    int linkUsageEnd = linkUsage + usageTermsText.length();
                    int linkPersonalDataProtection= formatText.indexOf(personalDataProtectionPolicyText);
                    int linkPersonalDataProtectionEnd = linkPersonalDataProtection + personalDataProtectionPolicyText.length();
                    span.setSpan(clickUsageTerms, linkUsage, linkUsageEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(clickPersonalDataProtectionPolicy, linkPersonalDataProtection, linkPersonalDataProtectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    agreementText.setText(span);
                    // Without LinkMovementMethod the ClickableSpans would receive no taps.
                    agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                    // In the purchase state, cancel only closes the dialog.
                    view.findViewById(R.id.pay_confirmation_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // キャンセルボタンが押された場合はとじるだけ
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // Error state: shown for any stored status other than 0.
                View sectionError = view.findViewById(R.id.pay_confirmation_section_error);
                sectionError.setVisibility(View.VISIBLE);
                TextView txtError = (TextView) sectionError.findViewById(R.id.pay_confirmation_error_message);

                String strAttention;
                String strHead;
                // 2: メンテナンス中
                int apiResult = getArguments() == null ? 1
                        : getArguments().getInt(IS_MAINTENANCE) + 1;
                // A stored 1 becomes 2 and means maintenance. Any other non-zero stored value is
                // shown as a failed balance fetch.
                if (apiResult == 2) {
                    strAttention = getString(R.string.pay_confirmation_maintenance_attention);
                    strHead = getString(R.string.pay_confirmation_maintenance);
                } else {
                    strAttention = getString(R.string.pay_confirmation_fetch_point_failed_attention);
                    strHead = getString(R.string.pay_confirmation_fetch_point_failed);
                }
                // Here the attention text comes first, so the color span runs from 0 to its
                // length, the reverse of the charge message.
                int size1 = strAttention.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(strAttention + strHead);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.modal_text_attention));
                builder.setSpan(colorSpan, 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                txtError.setText(builder);

                FrameLayout errorFrame = (FrameLayout) sectionError.findViewById(R.id.pay_confirmation_error_frame);
                errorFrame.setBackgroundColor(getResources().getColor(R.color.modal_attention_background));

                // The close button only dismisses; the error state offers no action.
                view.findViewById(R.id.pay_confirmation_error_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // キャンセルボタンが押された場合はとじるだけ
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returns quietly when there is no dialog or window to size.
        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }

        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        // Screen width in dp, e.g. 1080 px at density 2.625 gives 411. It is 0 when there is no
        // context, which falls through to full width.
        int sw = this.getContext() == null ? 0 : Double.valueOf(getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density).intValue();
        // 現在の画面幅が380dpを超えていたら、
        if (sw > 380) {
            // ダイアログの幅を380dpにする
            int width = (getActivity()==null)? 0 : Double.valueOf(380 * this.getActivity().getResources().getDisplayMetrics().density).intValue();
            // 380 dp converted to pixels, e.g. 380 * 2.625 = 997 px, with the height wrapping the
            // content.
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {//画面幅が380dp以下のときは画面幅一杯にする
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
