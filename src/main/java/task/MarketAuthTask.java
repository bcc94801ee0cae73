/*
 * Blocks on the market-auth Future and maps the outcome onto the activity. A failed request
 * becomes a VolleyError that AuthAgent.MarketAuthErrorListener handles on the UI thread. An answer
 * without successful data shows the market-auth error dialog, and a successful one finishes the
 * activity with the token.
 */
package task;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.galratix.app.store.api.newdmm.MarketAuthApi$Response;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Waits for the market-auth answer and ends DmmAuthenticationActivity with it: a licensed user
 * gets RESULT_OK with the answer's token as "extraUsersHash"; a refusal shows the market-auth error
 * dialog for the answer's error code; no answer shows the connection error dialog, whose retry
 * runs the request again.
 */
public final class MarketAuthTask implements Runnable {
    private final DmmAuthenticationActivity activity;
    private final Future future;
    private final String packageName;
    private final String gameId;
    private final String usersHash;

    public MarketAuthTask(DmmAuthenticationActivity activity, Future future, String packageName, String gameId,
                          String usersHash) {
        this.activity = activity;
        this.future = future;
        this.packageName = packageName;
        this.gameId = gameId;
        this.usersHash = usersHash;
    }

    @Override
    public void run() {
        MarketAuthApi$Response response;
        try {
            // Blocks this thread until call has finished.
            response = (MarketAuthApi$Response) future.get();
        } catch (ExecutionException e) {
            // A cause that is not a VolleyError, such as an IOException thrown by parse, is
            // wrapped in ParseError, so the listener always receives a VolleyError.
            VolleyError error = e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : new ParseError(e.getCause());
            AuthAgent.MarketAuthErrorListener listener =
                    new AuthAgent.MarketAuthErrorListener(activity, packageName, gameId, usersHash);
            activity.runOnUiThread(() -> listener.onErrorResponse(error));
            return;
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without touching the activity.
            Thread.currentThread().interrupt();
            return;
        }
        MarketAuthApi$Response.Model model = response.model;
        MarketAuthApi$Response.Model.Data data = model.getData();
        // A missing data block is handled the same way as a refused one.
        if (data == null || !data.isSuccess()) {
            DmmAuthenticationActivity.showMarketAuthError(activity, activity.dialogCallback, model.getError());
            return;
        }
        // The result intent is set and the activity finished on the UI thread; data is captured
        // from this thread.
        activity.runOnUiThread(() -> {
            Intent result = new Intent();
            result.putExtra("extraUsersHash", data.getToken());
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }
}
