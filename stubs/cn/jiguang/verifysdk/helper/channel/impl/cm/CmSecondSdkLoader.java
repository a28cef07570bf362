/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel.impl.cm;

import android.content.Context;
import cn.jiguang.verifysdk.helper.channel.ChannelSdk;

public class CmSecondSdkLoader {
    /** Null: the second China Mobile SDK is not on this machine. */
    public static ChannelSdk create(Context context) {
        return null;
    }
}
