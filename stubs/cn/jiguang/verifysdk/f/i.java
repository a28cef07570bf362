/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.f;

public class i {
    /** Logs a warning. */
    public static void g(String tag, String msg) {
        cn.jiguang.verifysdk.util.Logger.warn(tag, msg);
    }
}
