/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.impl;

import android.content.Context;
import android.os.Message;
import java.util.concurrent.atomic.AtomicBoolean;

public class VerifyManager {
    /** The environment check's answer: one-click login is not supported here. */
    public static final int CODE_UNSUPPORTED = 2016;
    private static final VerifyManager INSTANCE = new VerifyManager();

    public final AtomicBoolean loginPageShowing = new AtomicBoolean(false);

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    /** Non-zero when the login can't go on; the reason also goes to msg.what. */
    public int checkEnvironment(Context context, boolean login, android.os.Message msg, boolean strict) {
        if (msg != null) msg.what = CODE_UNSUPPORTED;
        return CODE_UNSUPPORTED;
    }

    public void onAuthPageReleased(long createTime) {
    }
}
