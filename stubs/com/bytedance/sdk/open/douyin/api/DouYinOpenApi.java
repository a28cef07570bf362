/* Stand-in for the Douyin/TikTok open SDK (not served): plain stand-in; neither app is on this machine, so nothing is shared. */
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean share(Share.Request request);

    boolean isShareSupportFileProvider();

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
