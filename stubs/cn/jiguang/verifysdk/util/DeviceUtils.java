/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.util;

import android.content.Context;

public class DeviceUtils {
    /** False: no China Mobile Hong Kong SIM is known here. */
    public static boolean isCmhk(Context context) {
        return false;
    }
}
