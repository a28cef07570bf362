/* Stand-in for the Zhuge analytics SDK (not served): plain stand-in; events go nowhere. */
package com.zhuge.analysis.stat;

import android.content.Context;
import java.util.Map;
import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName, Map<String, ?> properties) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }
}
