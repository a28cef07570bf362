/* Stand-in for JCore (not served): plain stand-in; reports go nowhere on this machine. */
package cn.jiguang.api;

import android.content.Context;
import org.json.JSONObject;

public class JCoreInterface {
    public static void fillBaseReport(JSONObject report, String type) {
    }

    public static void report(Context context, JSONObject report, boolean now) {
    }
}
