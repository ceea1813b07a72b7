/*
 * Writes error-level logs under the tag "drink", with or without a throwable's stack trace.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "drink";

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
