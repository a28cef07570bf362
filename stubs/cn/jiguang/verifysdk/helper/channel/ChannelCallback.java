/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel;

import android.os.Bundle;

/** A carrier SDK's answer. */
public interface ChannelCallback {
    void onResult(String channel, String requestId, int code, String operatorType, int resultCode, String msg,
                  String token, String extra1, String extra2, Bundle extras);
}
