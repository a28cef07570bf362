/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import cn.jiguang.verifysdk.a_2;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.b.d;

/** Builds the carrier login page in its activity. */
public class k {
    public enum b {
        OPERATOR_CU, OPERATOR_CT
    }

    private final JVerifyUIConfig config;
    private d clickListener;

    public k(b operator, String mobile, boolean privacyChecked, int orientation, boolean loginLimited, Activity activity, a_2 host) {
        config = VerifySDK.getInstance().getCustomUIConfig(orientation);
    }

    public void a(d listener) {
        clickListener = listener;
    }

    /** False: the page can't be built without the carrier SDK's resources. */
    public boolean a(Activity activity) {
        return false;
    }

    /** Tells the user to accept the privacy terms first. */
    public void a(Context context) {
        Toast.makeText(context, "Please accept the privacy terms first", Toast.LENGTH_SHORT).show();
    }

    public void a(boolean loginEnabled) {
    }

    public JVerifyUIConfig a() {
        return config;
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
