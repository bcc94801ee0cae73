/*
 * Stand-in for Flutter's embedding (not served here): a plain Activity that creates a FlutterEngine
 * stand-in, hands it to configureFlutterEngine, and shows the route it was opened with as text in
 * place of the Flutter UI. No Dart code runs; the channels answer calls made through DartExecutor.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView view = new TextView(this);
        Uri route = getIntent() != null ? getIntent().getData() : null;
        view.setText(route != null ? route.toString() : "/");
        setContentView(view);
    }

    /**
     * Empty in this stub; Flutter's version registers the app's generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
