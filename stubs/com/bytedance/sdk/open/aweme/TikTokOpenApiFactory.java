/* Stand-in for the Douyin/TikTok open SDK (not served): plain stand-in; neither app is on this machine, so nothing is shared. */
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

public class TikTokOpenApiFactory {
    public static void init(TikTokOpenConfig config) {
    }

    /** The TikTok app is not on this machine: share hands nothing on. */
    public static TiktokOpenApi create(Activity activity, int targetApp) {
        return request -> false;
    }
}
