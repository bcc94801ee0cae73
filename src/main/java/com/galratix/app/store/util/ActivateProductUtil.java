/*
 * Holds two static lookup tables for product activation errors, filled once when the class is
 * loaded. sErrorMap turns a server error code into a string resource id for a dialog body.
 * sActivationCodeReInputErrorList marks the codes whose message concerns the entered activation
 * code itself. The class is abstract and has no methods, so callers read the tables directly.
 */
package com.galratix.app.store.util;

import com.galratix.app.store.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ActivateProductUtil {
    /**
     * Holds exactly the four codes 5010 to 5013, each of which is also a key of sErrorMap.
     */
    public static final ArrayList<Integer> sActivationCodeReInputErrorList = new ArrayList();
    /**
     * Keys are server error codes and values are R.string ids; HashMap.get returns null for a code
     * not listed here, so an unlisted code yields no message id.
     */
    public static final HashMap<Integer, Integer> sErrorMap = new HashMap();

    static {
        sErrorMap.put(Integer.valueOf(100), Integer.valueOf(R.string.dialog_activate_product_server_error_body_fatal));
        sErrorMap.put(Integer.valueOf(101), Integer.valueOf(R.string.dialog_activate_product_server_error_body_database_connection));
        // Codes 200 through 203 all share one maintenance message.
        sErrorMap.put(Integer.valueOf(200), Integer.valueOf(R.string.dialog_activate_product_server_error_body_maintenance));
        sErrorMap.put(Integer.valueOf(201), Integer.valueOf(R.string.dialog_activate_product_server_error_body_maintenance));
        sErrorMap.put(Integer.valueOf(202), Integer.valueOf(R.string.dialog_activate_product_server_error_body_maintenance));
        sErrorMap.put(Integer.valueOf(203), Integer.valueOf(R.string.dialog_activate_product_server_error_body_maintenance));
        sErrorMap.put(Integer.valueOf(300), Integer.valueOf(R.string.dialog_activate_product_server_error_body_pay_type_invalid));
        sErrorMap.put(Integer.valueOf(301), Integer.valueOf(R.string.dialog_activate_product_server_error_body_exploit_id_format));
        sErrorMap.put(Integer.valueOf(400), Integer.valueOf(R.string.dialog_activate_product_server_error_body_dl_soft_api_error));
        // 510 is the same code that MyAppResponseListener treats as an auth failure.
        sErrorMap.put(Integer.valueOf(510), Integer.valueOf(R.string.dialog_activate_product_server_error_body_auth_failed));
        sErrorMap.put(Integer.valueOf(700), Integer.valueOf(R.string.dialog_activate_product_server_error_body_purchase_lock));
        // From 1000 up, the codes cover member locks and purchase and payment states such as
        // expiry, short deposit and already purchased.
        sErrorMap.put(Integer.valueOf(1000), Integer.valueOf(R.string.dialog_activate_product_server_error_body_member_lock));
        sErrorMap.put(Integer.valueOf(1011), Integer.valueOf(R.string.dialog_activate_product_server_error_body_purchase_failed));
        sErrorMap.put(Integer.valueOf(1012), Integer.valueOf(R.string.dialog_activate_product_server_error_body_expired));
        sErrorMap.put(Integer.valueOf(1013), Integer.valueOf(R.string.dialog_activate_product_server_error_body_credit_unavailable));
        sErrorMap.put(Integer.valueOf(1014), Integer.valueOf(R.string.dialog_activate_product_server_error_body_credit_maintenance));
        sErrorMap.put(Integer.valueOf(1017), Integer.valueOf(R.string.dialog_activate_product_server_error_body_purchase_maintenance));
        sErrorMap.put(Integer.valueOf(1048), Integer.valueOf(R.string.dialog_activate_product_server_error_body_deposit_short));
        sErrorMap.put(Integer.valueOf(1049), Integer.valueOf(R.string.dialog_activate_product_server_error_body_already_purchased));
        sErrorMap.put(Integer.valueOf(1052), Integer.valueOf(R.string.dialog_activate_product_server_error_body_credit_not_registration));
        sErrorMap.put(Integer.valueOf(1059), Integer.valueOf(R.string.dialog_activate_product_server_error_body_during_processing));
        sErrorMap.put(Integer.valueOf(2001), Integer.valueOf(R.string.dialog_activate_product_server_error_body_black_status_member));
        // 5001 and 5002 cover the activation lock and a product that is not found.
        sErrorMap.put(Integer.valueOf(5001), Integer.valueOf(R.string.dialog_activate_product_server_error_body_activate_lock));
        sErrorMap.put(Integer.valueOf(5002), Integer.valueOf(R.string.dialog_activate_product_server_error_body_not_found_product));
        // The four activation-code errors are boxed once into locals so the same values feed both
        // the map and the re-input list, keeping the two in step.
        Integer activationCodeNotFound = Integer.valueOf(5010);
        sErrorMap.put(activationCodeNotFound, Integer.valueOf(R.string.dialog_activate_product_server_error_body_activation_code_not_found));
        Integer alreadyActivated = Integer.valueOf(5011);
        sErrorMap.put(alreadyActivated, Integer.valueOf(R.string.dialog_activate_product_server_error_body_already_activated));
        Integer beforeRelease = Integer.valueOf(5012);
        sErrorMap.put(beforeRelease, Integer.valueOf(R.string.dialog_activate_product_server_error_body_activation_code_before_release_product));
        Integer afterClose = Integer.valueOf(5013);
        sErrorMap.put(afterClose, Integer.valueOf(R.string.dialog_activate_product_server_error_body_activation_code_after_close_product));
        // 5020 to 5030 are mapped but left out of the re-input list.
        sErrorMap.put(Integer.valueOf(5020), Integer.valueOf(R.string.dialog_activate_product_server_error_body_dl_soft_product_already_added));
        sErrorMap.put(Integer.valueOf(5021), Integer.valueOf(R.string.dialog_activate_product_server_error_body_dl_soft_product_api_error));
        sErrorMap.put(Integer.valueOf(5022), Integer.valueOf(R.string.dialog_activate_product_server_error_body_dl_soft_product_api_empty));
        sErrorMap.put(Integer.valueOf(5030), Integer.valueOf(R.string.dialog_activate_product_server_error_body_dl_soft_register_product_error));
        // Six-digit codes are keyed like the rest; for example, 200001 maps to the unmatched
        // display price text.
        sErrorMap.put(Integer.valueOf(200000), Integer.valueOf(R.string.dialog_activate_product_server_error_body_digital_database_maintenance));
        sErrorMap.put(Integer.valueOf(200001), Integer.valueOf(R.string.dialog_activate_product_server_error_body_unmatched_display_price));
        sErrorMap.put(Integer.valueOf(200004), Integer.valueOf(R.string.dialog_activate_product_server_error_body_test_account_credit_limit_over));
        sActivationCodeReInputErrorList.add(activationCodeNotFound);
        sActivationCodeReInputErrorList.add(alreadyActivated);
        sActivationCodeReInputErrorList.add(beforeRelease);
        sActivationCodeReInputErrorList.add(afterClose);
    }
}
