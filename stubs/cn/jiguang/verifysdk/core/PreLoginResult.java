/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.core.config.ChannelConfig;

public class PreLoginResult {
    public final String operator;
    public String channel;
    public int code;
    public String message;
    public String token;
    public String extra;
    public ChannelConfig config;
    public int carrierCode;
    public String carrierMessage;
    public String carrierDesc;

    public PreLoginResult(String operator) {
        this.operator = operator;
    }

    public void setCarrierResult(int code, String message, String desc) {
        carrierCode = code;
        carrierMessage = message;
        carrierDesc = desc;
    }
}
