/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

import android.app.Activity;

/** The auth helper behind a login page. */
public class a {
    public void a(int code) {
    }

    public void a(Activity activity) {
    }

    public void c() {
    }

    public void d() {
    }
}
