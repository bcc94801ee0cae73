package base;

import android.app.Activity;
import android.os.Bundle;

/**
 * The base of the screens other apps start for a result (DmmAuthenticationActivity,
 * DmmGameAuthenticationActivity): a screen with no content of its own that starts its auth flow
 * when it is created and ends with a result. A back press cancels the flow where the screen allows
 * it.
 */
public abstract class ConfigFlags extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow starts on every create, a recreate included, since savedInstanceState is not
        // looked at.
        startAuthFlow();
    }

    public abstract void startAuthFlow();

    public abstract boolean allowsExit();

    public abstract void onAuthCancel();

    @Override
    public void onBackPressed() {
        // super is not called, so back does nothing when exit is not allowed.
        if (allowsExit()) {
            onAuthCancel();
        }
    }
}
