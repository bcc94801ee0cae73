/*
 * Lists the payment methods, each with an app-internal number and the string sent to the API.
 */
package com.galratix.app.store.constant;

/**
 *   支払い方法
 *   Kind ... 支払い方法を識別するための番号(独自)
 *   ApiValue ... APIへ送信する際に設定する値
 */
public enum PaymentMethod {
    CREDIT  ( 1, "credit"),
    DMM_POINT  (2, "dmmpoint"),
    FREE    (3, "free"),
    ;

    public final int Kind;
    public final String ApiValue;

    private PaymentMethod(final int kind, final String apiValue) {
        Kind = kind;
        ApiValue = apiValue;
    }

    /**
     * A linear search over the constants. An unknown kind such as 0 returns null, so callers must
     * check the result.
     */
    public static final PaymentMethod valueFrom(int kind) {
        for(PaymentMethod value : values()) {
            if(value.Kind == kind) {
                return value;
            }
        }
        return null;
    }
}
