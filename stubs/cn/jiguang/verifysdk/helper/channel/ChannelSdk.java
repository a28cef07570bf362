/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel;

/** A China Mobile carrier SDK. None is on this machine, so none is ever made. */
public abstract class ChannelSdk {
    public static final String CHANNEL_PRIMARY = "CM";
    public static final String CHANNEL_SECONDARY = "CM2";
    public static final String CHANNEL_TERTIARY = "CM3";
    public static final String CMD_CLEAR_CACHE = "clear_cache";
    public static final String CMD_CHANNEL_INFO = "channel_info";
    public static final String CMD_PREFETCH_SWITCH = "prefetch_switch";
    public static boolean disableSecondSdk;

    public abstract String getName();

    public abstract Object invoke(String cmd, Object arg);

    public abstract void init(String appId, String appKey, int timeout, Object extra);

    public abstract void getPhoneInfo(ChannelResultListener listener);
}
