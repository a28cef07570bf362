/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.customview;

import android.view.View;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public class CustomViewClickEvent {
    public final View view;
    public final JVerifyUIClickCallback clickCallback;
    public final boolean finishOnClick;

    public CustomViewClickEvent(View view, JVerifyUIClickCallback clickCallback, boolean finishOnClick) {
        this.view = view;
        this.clickCallback = clickCallback;
        this.finishOnClick = finishOnClick;
    }
}
