/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.d;

/** Login page events. */
public class c {
    public static void a(int code, String msg) {
        cn.jiguang.verifysdk.util.Logger.debug("AuthPageEvent", code + " " + msg);
    }
}
