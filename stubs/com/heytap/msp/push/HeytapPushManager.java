/* Stand-in for the OPPO (HeyTap) push SDK (not served): plain stand-in; push is not supported on this machine. */
package com.heytap.msp.push;

import android.content.Context;
import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static final int RESULT_UNSUPPORTED = -1;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void setAppKeySecret(String appKey, String appSecret) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(RESULT_UNSUPPORTED, null);
    }
}
