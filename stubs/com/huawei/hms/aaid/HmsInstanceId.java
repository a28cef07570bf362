/* Stand-in for Huawei HMS Push / AGConnect (not served): plain stand-in; no HMS on this machine, so no token and no messages. */
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** Fails: HMS Core is not on this machine. */
    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(Status.FAILURE);
    }
}
