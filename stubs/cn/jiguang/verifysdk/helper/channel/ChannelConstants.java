/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.helper.channel;

/** A China Telecom or China Unicom carrier SDK, and the names the helpers use. None is on this machine. */
public abstract class ChannelConstants {
    public static final String CT_CHANNEL = "CT";
    public static final String CT2_CHANNEL = "CT2";
    public static final String CT3_CHANNEL = "CT3";
    public static final String CU_CHANNEL = "CU";
    public static final boolean CU2_DISABLED = false;
    public static final String OPTION_FLAG = "flag";

    public abstract String getName();

    public abstract void init(String appId, String appKey, int timeout, Object extra);

    public abstract void preLogin(ChannelCallback callback);

    public abstract void setOption(String option, boolean value);

    public abstract void clearCache();

    public abstract void clearPreCache();

    public abstract void initToken(String appId, String appSecret, int timeout, Object extra);

    public abstract void getToken(ChannelCallback callback);

    public abstract void login(ChannelCallback callback);
}
