/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

import android.content.Context;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/** The China Unicom login. */
public class i {
    public static i a(Context context) {
        return new i();
    }

    /** The login fails: the China Unicom SDK is not on this machine. */
    public void a(String appId, String appSecret, VerifyListener listener) {
        if (listener != null) listener.onResult(JVerificationInterface.CODE_UNAVAILABLE, null, "CU", null);
    }
}
