/*
 * Opens a URL from an incoming intent in MainActivity. It reads the adult flag from the intent,
 * lets the subclass turn the intent into a URL, sends that URL to MainActivity as a VIEW intent
 * and finishes at once.
 */
package scheme;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galratix.app.store.MainActivity;

public abstract class BaseSchemeActivity extends FragmentActivity {
    public abstract String buildUrl(Intent intent, boolean isAdult);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before any content is
        // set.
        requestWindowFeature(1);
        Intent intent = getIntent();
        // A null intent gives isAdult false and passes null to buildUrl.
        boolean isAdult = intent != null ? getIntent().getBooleanExtra("extrakeyIsAdult", false) : false;
        // Opens the URL built by the subclass in MainActivity, then closes this activity
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(intent, isAdult)), getApplicationContext(), MainActivity.class));
        finish();
    }
}
