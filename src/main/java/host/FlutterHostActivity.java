package host;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The Flutter host activity as the channel handlers see it: they read preferences and files,
 * start activities and move the task through it.
 */
public abstract class FlutterHostActivity extends FlutterActivity {
}
