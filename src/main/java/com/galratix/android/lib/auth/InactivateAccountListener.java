/*
 * Receives the outcome of the account withdrawal screen as success, a failure with its error, or a
 * cancel with its reason.
 */
package com.galratix.android.lib.auth;

import com.galratix.android.lib.auth.model.InactivateError;

/**
 * 退会画面の結果を受け取るリスナー.
 */
public interface InactivateAccountListener {

    void onSuccess();

    void onFailure(InactivateError error);

    void onCancel(InactivateCancelReason reason);
}
