/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel;

import android.os.Bundle;

/** A carrier SDK's answer to the CM helper. */
public interface ChannelResultListener {
    void onResult(String channel, String resultData, int what, String action, int customerErrorCode,
                  String carrierResultMsg, String token, String carrierResultDesc, String op, Bundle bundle);
}
