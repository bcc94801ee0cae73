package com.galratix.app.store;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The Flutter host. The native entry screens (activity.MainActivity, MyAppActivity,
 * NetGameDetailActivity) open it with the route to show as the intent's data.
 */
public class MainActivity extends FlutterActivity {
}
