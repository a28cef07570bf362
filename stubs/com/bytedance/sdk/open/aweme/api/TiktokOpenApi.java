/* Stand-in for the Douyin/TikTok open SDK (not served): plain stand-in; neither app is on this machine, so nothing is shared. */
package com.bytedance.sdk.open.aweme.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {
    /** False: the request could not be handed to the app. */
    boolean share(Share.Request request);
}
