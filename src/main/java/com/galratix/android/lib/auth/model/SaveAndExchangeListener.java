/*
 * Bridges the first token request to the exchange step: failures and cancellations go to the
 * model's notifiers, and a successful response is saved and then handed to
 * TokenModel.exchangeToken.
 */
package com.galratix.android.lib.auth.model;

import com.galratix.android.lib.auth.entity.Token;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.android.lib.auth.util.network.HttpResultListener;

public class SaveAndExchangeListener implements HttpResultListener {
    public final TokenModel model;
    public final TokenEventListener listener;

    public SaveAndExchangeListener(TokenModel model, TokenEventListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void startLoading() {
        // do nothing.
    }

    @Override
    public void onFailed(HttpError e) {
        TokenModel.notifyFailedLogin(model, listener, e);
    }

    @Override
    public void onCanceled() {
        model.notifyCancelLogin(listener);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast without a check, so the request must have been parsed by a parser
        // that returns a Token.
        Token token = (Token) result;

        model.save(token);

        TokenModel.exchangeToken(model, listener, token.accessToken);
    }
}
