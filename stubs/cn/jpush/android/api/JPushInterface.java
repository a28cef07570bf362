/* Stand-in for the JPush SDK (not served): plain stand-in; no push service on this machine, so nothing registers or arrives. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Empty: this machine has no JPush registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
