/* Stand-in for the Tencent Cloud CLS Android SDK (not served): plain stand-in; logs are kept nowhere and sent nowhere. */
package com.tencentcloudapi.cls.android;

import android.content.Context;
import com.tencentcloudapi.cls.android.producer.common.LogItem;

public class ClsDataAPI {
    private static final ClsDataAPI INSTANCE = new ClsDataAPI();

    public static void startWithConfigOptions(Context context, ClsConfigOptions options) {
    }

    public static ClsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void trackLog(LogItem logItem) {
    }

    public void flush() {
    }

    public void stopTrackThread() {
    }
}
