/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.model;

import cn.jiguang.verifysdk.model.config.ChannelConfig;

/** What one carrier channel answered. */
public class ChannelResult {
    public final String operator;
    public String channel;
    public String channelName;
    public ChannelConfig config;
    public int code;
    public String message;
    public String token;
    public String mobile;
    public String extraInfo;
    public int expireTime;
    public String bizCode;
    public String gwAuth;

    public ChannelResult(String operator) {
        this.operator = operator;
    }

    public void set(String channelName, int code, String message, String token) {
        this.channelName = channelName;
        this.code = code;
        this.message = message;
        this.token = token;
    }

    public void set(String channelName, int expireTime, String message, String token, String mobile) {
        this.channelName = channelName;
        this.expireTime = expireTime;
        this.message = message;
        this.token = token;
        this.mobile = mobile;
    }

    public void fill(String channelName, int expireTime, String message, String token, String mobile) {
        set(channelName, expireTime, message, token, mobile);
    }

    public void fill(String channelName, int expireTime, String message, String token, String bizCode, String mobile) {
        set(channelName, expireTime, message, token, mobile);
        this.bizCode = bizCode;
    }

    public void setCtResult(String channelName, int code, String message, String gwAuth, String token, String extraInfo, String gwAuth2) {
        this.channelName = channelName;
        this.code = code;
        this.message = message;
        this.gwAuth = gwAuth2 != null ? gwAuth2 : gwAuth;
        this.token = token;
        this.extraInfo = extraInfo;
    }

    public void setCuResult(String channelName, int code, String message, String gwAuth, String token, String extraInfo) {
        this.channelName = channelName;
        this.code = code;
        this.message = message;
        this.gwAuth = gwAuth;
        this.token = token;
        this.extraInfo = extraInfo;
    }
}
