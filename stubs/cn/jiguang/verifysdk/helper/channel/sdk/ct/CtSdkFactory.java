/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel.sdk.ct;

import android.content.Context;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;

public class CtSdkFactory {
    /** Null: the China Telecom SDK is not on this machine. */
    public static ChannelConstants create(Context context) {
        return null;
    }
}
