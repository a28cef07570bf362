/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.sms.callback;

public interface SmsCallback {
    void onSuccess(int code, String msg, String phone);

    void onFail(int code, String msg);
}
