/* Stand-in for Huawei HMS Push / AGConnect (not served): plain stand-in; no HMS on this machine, so no token and no messages. */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    public void overlayWith(LazyInputStream input) {
    }

    /** Null: no AGConnect settings are read here. */
    public String getString(String path) {
        return null;
    }
}
