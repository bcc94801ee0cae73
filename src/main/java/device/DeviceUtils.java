/*
 * Reports whether the calling thread is the one running Android's main looper.
 */
package device;

import android.os.Looper;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
