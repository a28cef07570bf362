/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.test;

/** The SDK's test reports: off. */
public class TestReporter {
    public static void report(int code, String desc, String... values) {
    }

    public static void reportCacheHit(int code, String desc, String operator, String channel) {
    }

    public static void reportCall(int code, String desc, String channel) {
    }
}
