/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.b;

/** Gets the clicks on the login page's custom views. */
public abstract class d {
    public abstract void a(h result);
}
