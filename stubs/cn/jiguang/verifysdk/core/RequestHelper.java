/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

public class RequestHelper {
    public interface RequestCallback2 {
        void onStart();

        void onEnd();
    }
}
