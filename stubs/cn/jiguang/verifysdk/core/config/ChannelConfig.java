/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core.config;

public class ChannelConfig {
    public String appId;
    public String appKey;
    public String channel;
}
