/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    /** The code init reports: the chat service can't be reached. */
    public static final int ERROR_CODE_UNAVAILABLE = 19998;

    public static boolean isVoiceSwitchOpen = true;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) callback.onFailure(ERROR_CODE_UNAVAILABLE, "customer chat service is not available");
    }
}
