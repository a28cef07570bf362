/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

import android.content.Context;

public class VerifyManager {
    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to prefetch: no carrier SDK here. */
    public void prefetch(Context context, String appKey) {
    }
}
