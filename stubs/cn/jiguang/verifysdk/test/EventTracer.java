/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.test;

import java.util.Collection;
import org.json.JSONObject;

/** The SDK's test tracing: off. */
public class EventTracer {
    public static void trace(int code, String desc, String... values) {
    }

    public static void traceCollection(int code, String desc, Collection<String> values) {
    }

    public static void traceReport(int code, String desc, String type, JSONObject body) {
    }
}
