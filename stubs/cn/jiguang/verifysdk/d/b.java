/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

import android.content.Context;

public class b {
    /** Null: no carrier auth helper is on this machine. */
    public static a a(Context context, String operator) {
        return null;
    }
}
