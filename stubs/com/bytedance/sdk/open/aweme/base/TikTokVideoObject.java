/* Stand-in for the Douyin/TikTok open SDK (not served): plain stand-in; neither app is on this machine, so nothing is shared. */
package com.bytedance.sdk.open.aweme.base;

public class TikTokVideoObject extends VideoObject {
}
