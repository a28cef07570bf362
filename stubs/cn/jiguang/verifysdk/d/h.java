/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

import cn.jiguang.verifysdk.api.VerifyListener;

/** The China Telecom login. */
public class h {
    /** Null: the China Telecom SDK is not on this machine. */
    public static h f() {
        return null;
    }

    public void a(String accessCode, VerifyListener listener) {
    }
}
