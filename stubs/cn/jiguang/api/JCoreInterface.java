/* Stand-in for JCore (not served): plain stand-in; reports go nowhere on this machine. */
package cn.jiguang.api;

import android.content.Context;
import org.json.JSONObject;

public class JCoreInterface {
    /** The report as it is: no base fields are known here. */
    public static JSONObject fillBaseReport(JSONObject report, String type) {
        return report;
    }

    public static void report(Context context, JSONObject report, boolean now) {
    }
}
