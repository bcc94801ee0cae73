/*
 * Dialogs call back into this activity for each purchase step. Every step looks up the current
 * DetailFragment in mainFrameLayout and does nothing when the fragment or its appInfo is missing.
 * A method choice is handed to the fragment, and a settlement pay way opens SettlementDialog's
 * confirmation. Both confirmations end in paymentConfirmClickYes, which sends the purchase over
 * PurchaseConnection and routes the results to the fragment's listeners.
 */
package com.galratix.app.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.PurchaseConnection;
import com.galratix.app.store.constant.PaymentMethod;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.PurchaseResultListener;
import com.galratix.app.store.fragment.PurchaseNetworkErrorListener;
import com.galratix.app.store.fragment.dialog.SettlementDialog;
import com.galratix.app.store.util.CommonUtil;

import java.util.HashMap;

/**
 * A paid game's detail screen: hosts DetailFragment, which reads the content id and the other
 * extras ("extrakeyContentId", "extrakeyFrom", "extrakeyDownloadNow") from this activity's intent.
 */
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start. After recreation the fragment manager restores the existing
        // DetailFragment, so adding one here would stack a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrameLayout, new DetailFragment())
                    .commit();
        }
    }

    /**
     * The purchase confirmed in PayConfirmationDialogFragment: paymentMethod is the method's
     * position in PaymentMethod counted from 1 (0: unknown, nothing is bought). The price sent is
     * the campaign price when there is one.
     */
    public void paymentConfirmClickYes(int paymentMethod) {
        DetailFragment fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        // A value above PaymentMethod's size passes this check and then throws
        // ArrayIndexOutOfBoundsException at the lookup below.
        if (paymentMethod == 0 || fragment == null || fragment.appInfo == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("exploit_id", AuthAgent.getExploitId());
        params.put("product_id", fragment.appInfo.getProductId());
        // Converts the 1-based position to a constant, so 1 gives values()[0] and 2 gives
        // values()[1]. ApiValue is the form the purchase API receives.
        params.put("pay", PaymentMethod.values()[paymentMethod - 1].ApiValue);
        // A campaign price that CommonUtil.isEmpty treats as empty falls back to the list price.
        params.put("view_total", !CommonUtil.isEmpty(fragment.appInfo.getCampaignPrice())
                ? fragment.appInfo.getCampaignPrice() : fragment.appInfo.getPrice());
        PurchaseConnection connection = new PurchaseConnection(this, params,
                new PurchaseResultListener(fragment), new PurchaseNetworkErrorListener(fragment));
        // When connectSecure returns false, the system error message is shown instead of the
        // progress dialog.
        if (connection.connectSecure(AuthAgent.getAccessToken())) {
            fragment.createProgressDialog();
        } else {
            fragment.showMsg(getString(R.string.msg_error_system));
        }
    }

    /**
     * A payment method chosen in PayMethodChoiceDialogFragment (credit): its purchase is confirmed
     * in PayConfirmationDialogFragment.
     */
    public void paymentMethodChoiceClick(PaymentMethod method) {
        // Delegates with a balance of 0, so both choice paths reach the fragment through the same
        // method.
        paymentMethodChoiceClick(method, 0);
    }

    /** The same for points, with the balance the choice dialog read (not in maintenance). */
    public void paymentMethodChoiceClick(PaymentMethod method, int pointBalance) {
        DetailFragment fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        if (fragment != null && fragment.appInfo != null) {
            // ordinal() + 1 produces the same 1-based number that paymentConfirmClickYes expects.
            // For example, the first PaymentMethod becomes 1.
            fragment.payMethodChoiceClick(method.ordinal() + 1, pointBalance, 1);
        }
    }

    /**
     * A pay way chosen in SettlementDialog's method dialog (SettlementDialog.PAYMENT_WAY_*): its
     * confirmation dialog asks before buying, worded for a download unless a set product is sold.
     */
    public void settlementChoiceClick(int payWay) {
        DetailFragment fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        if (fragment == null || fragment.appInfo == null) {
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        // The dialog's extras map is String to String, so payWay travels as text and returns to
        // settlementConfirmClickYes as that text.
        extra.put(SettlementDialog.PAY_WHICH, String.valueOf(payWay));
        // "true" for a single product and "false" for a set product.
        extra.put(SettlementDialog.KEY_IS_DOWNLOAD, String.valueOf(!fragment.appInfo.isSetProduct()));
        SettlementDialog.newInstance(SettlementDialog.PAY_CONFIRMATION, extra).show(getSupportFragmentManager(), "settlements");
    }

    /** SettlementDialog's confirmation: the pay way (1 credit, 2 points) is bought as above. */
    public void settlementConfirmClickYes(String payWay) {
        // Integer.parseInt throws NumberFormatException on non-numeric text. "1" becomes 1 and is
        // then looked up as the first PaymentMethod.
        paymentConfirmClickYes(Integer.parseInt(payWay));
    }

    /** Opens the card check page (an expired card is registered again there) in the browser. */
    public void toDmmCardCheck(String url) {
        // Nothing here catches ActivityNotFoundException, so it reaches the caller if no app can
        // view the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
