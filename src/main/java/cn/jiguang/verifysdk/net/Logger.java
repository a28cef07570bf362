package cn.jiguang.verifysdk.net;

import android.util.Log;

/**
 * Log output of the verify code, tagged "JVerify-" plus the caller's tag.
 */
public class Logger {
    private static final String PREFIX = "JVerify-";

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    /** A warning about a failure the user will see (a screen that did not open, a missing declaration). */
    public static void warnFailure(String tag, String msg) {
        Log.w(PREFIX + tag, "[failure] " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
