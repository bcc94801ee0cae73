/*
 * Puts the logged-in account's exploit id, the entered activation code and the product id into one
 * parameter map. It then sends that map through ActivateProductConnection's secure path with
 * AuthAgent's current access token.
 */
package com.galratix.app.store.base;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.ActivateProductConnection;

import java.util.HashMap;

/**
 * The activation flow's purchase call (v1 ActivateProduct), sent for the screen the listener
 * answers to.
 */
final class ConnectionManager {
    private ConnectionManager() {
    }

    static void activateProduct(String activateCode, String productId, ActivateProductPurchaseListener listener, ActivateProductErrorListener errorListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exploit_id", AuthAgent.getExploitId());
        params.put("activation_code", activateCode);
        params.put("product_id", productId);
        // The listener's activity is the connection's context; the listener hears success and
        // errorListener hears failure.
        new ActivateProductConnection<>(listener.activity, params, listener, errorListener).connectSecure(AuthAgent.getAccessToken());
    }
}
