/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk;

/** What the login page's UI helper may ask of its activity. */
public interface a_2 {
    void close();
}
