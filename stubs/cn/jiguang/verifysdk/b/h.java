/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.b;

import android.view.View;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

/** A click on a custom view of the login page. */
public class h {
    public boolean a;
    public View c;
    public JVerifyUIClickCallback d;
}
