package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import standin.LocalNetwork;

/**
 * The host's part of starting the app: with the stand-in server running, it opens the launcher
 * (or VIEW) intent, then each activity that the shown one starts, and writes for every screen its
 * view tree as text and a PNG under target/screens. Run through StartApp, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {
    /**
     * Caps the chain of screens, so an app that keeps starting screens still ends the run.
     */
    private static final int MAX_SCREENS = 8;
    /** The permission questions already answered, by identity. */
    private static final Set<ShadowActivity.PermissionsRequest> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        int port = LocalNetwork.start();
        System.out.println("stand-in server on 127.0.0.1:" + port);
        File out = new File("target/screens");
        out.mkdirs();
        String url = System.getProperty("start.url");
        String push = System.getProperty("start.push", "");
        Intent intent = url != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The package limits resolution to the app's own activities.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The loop reads the activity class from the component, so the intent must name one.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if (!push.isEmpty()) {
            // a delivered push, handed to the app's listeners through the Airship stand-in
            if ("open".equals(push)) {
                UAirship.shared().getPushManager().notificationOpened(new NotificationInfo());
            } else {
                System.out.println("push deep link opened by the app: " + UAirship.shared().deepLink(push));
            }
            // The screen the app started for the push replaces the launcher intent. If it started
            // none, no screen is shown.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        List<Activity> shown = new ArrayList<>();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shown.add(activity);
            settle();
            // The number keeps files in the order shown, e.g. screen 3 of type MainActivity gives
            // "03-MainActivity".
            String name = String.format("%02d-%s", n, type.getSimpleName());
            View root = activity.getWindow().getDecorView();
            Files.write(new File(out, name + ".txt").toPath(), tree(root).getBytes(StandardCharsets.UTF_8));
            png(root, new File(out, name + ".png"));
            System.out.println("screen " + name + " (" + intent + ")");
            intent = next(shown);
        }
    }

    /**
     * The next screen the app starts. The system's permission question (notifications) may come
     * after the harness has moved on: the user allows it on the screen that asked. Any other intent
     * without a component is another app's screen (the browser): noted, and the app's next screen follows.
     */
    private static Intent next(List<Activity> shown) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only an intent with a component is one of the app's screens.
        while (intent != null && intent.getComponent() == null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                for (Activity asker : shown) {
                    ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
                    // add is false for a request already answered, so each request is granted once
                    // even though it stays the activity's last request.
                    if (request != null && ANSWERED.add(request)) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                                new int[request.requestedPermissions.length]);
                        settle();
                    }
                }
            } else {
                System.out.println("other app: " + intent);
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Lets posted work and answers of the stand-in server arrive. */
    private static void settle() throws InterruptedException {
        // 100 rounds move the main looper about 5 seconds ahead and sleep about 1 second in real
        // time, so answers from background threads can be posted and then run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, 0, out);
        return out.toString();
    }

    private static void tree(View view, int depth, StringBuilder out) {
        // Each level of depth indents by two spaces.
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void png(View root, File file) throws IOException {
        // A view not yet laid out has size 0, so a 480 by 800 bitmap is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // the drawing time a frame would carry now, so running animations are drawn where they stand
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
