// Stand-in for the tracking SDK's Log (another maker's SDK, not served): only the members the SDK
// files call, wrapping android.util.Log. Debug lines are written only when DEBUG_MODE is on.
package com.daltetra.mcmsdk.utils;

public final class Log {

    private static final String TAG = "MCMSDK";

    /** Off by default. */
    public static boolean DEBUG_MODE = false;

    private Log() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_MODE) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
