/*
 * Holds the store app's string resource IDs as non-final static ints, so each value is read at
 * runtime rather than copied into callers as a constant. Each ID is named after where its text is
 * used: dialogs, market-auth errors, login SDK errors, a logout message and toasts.
 */
package com.galratix.app.store;

public abstract class R$string
{
    /**
     * The dialog_ entries are split by role (body, button, label, message, negative, positive,
     * title). Their values rise in the same alphabetical order as the names.
     */
    public static int dialog_body_csam_api_network_error = 0x7f11004b;
    public static int dialog_body_login_cancel_csam = 0x7f11004c;
    public static int dialog_body_login_error_csam = 0x7f11004d;
    public static int dialog_button_label_login_csam = 0x7f11004e;
    public static int dialog_label_cancel = 0x7f11004f;
    public static int dialog_label_exit = 0x7f110050;
    public static int dialog_label_retry = 0x7f110051;
    public static int dialog_message_retry = 0x7f110052;
    public static int dialog_negative_label_csam_api_network_error = 0x7f110053;
    public static int dialog_positive_label_csam_api_network_error = 0x7f110054;
    public static int dialog_title_csam_api_network_error = 0x7f110055;
    public static int dialog_title_error = 0x7f110056;
    public static int dialog_title_login_csam = 0x7f110057;
    /**
     * The error_market_auth_ entries also follow name order. The numbered ones come first, then
     * the dialog title and the undefined entry.
     */
    public static int error_market_auth_100 = 0x7f11005a;
    public static int error_market_auth_101 = 0x7f11005b;
    public static int error_market_auth_200 = 0x7f11005c;
    public static int error_market_auth_201 = 0x7f11005d;
    public static int error_market_auth_202 = 0x7f11005e;
    public static int error_market_auth_210 = 0x7f11005f;
    public static int error_market_auth_211 = 0x7f110060;
    public static int error_market_auth_212 = 0x7f110061;
    public static int error_market_auth_213 = 0x7f110062;
    public static int error_market_auth_214 = 0x7f110063;
    public static int error_market_auth_215 = 0x7f110064;
    public static int error_market_auth_301 = 0x7f110065;
    public static int error_market_auth_510 = 0x7f110066;
    public static int error_market_auth_600 = 0x7f110067;
    public static int error_market_auth_dialog_title = 0x7f110069;
    public static int error_market_auth_undefined = 0x7f11006a;
    /**
     * There are three login SDK texts: a general error, a network error and any other error.
     */
    public static int login_sdk_error = 0x7f110088;
    public static int login_sdk_network_error = 0x7f110089;
    public static int login_sdk_other_error = 0x7f11008a;
    public static int message_logout_resume = 0x7f1100b2;
    public static int toast_create_shortcut_not_supported_home_app = 0x7f110101;
    public static int toast_error_system = 0x7f110102;
    public static int toast_make_shortcut = 0x7f110103;
}
