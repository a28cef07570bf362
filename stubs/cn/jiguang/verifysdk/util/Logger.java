/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.util;

import android.util.Log;

public class Logger {
    private static final String PREFIX = "JVerify-";

    public static void verbose(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }

    public static void severe(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
