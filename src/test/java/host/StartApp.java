package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way Android does, under Robolectric (see StartScreens): with no argument from
 * the launcher intent, with a URL as a VIEW intent. Each screen shown is written under target/screens.
 */
public final class StartApp {
    public static void main(String[] args) {
        // An empty argument counts as none, so the launcher intent is used.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.url", args[0]);
        }
        Result result = JUnitCore.runClasses(StartScreens.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the run had no failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
