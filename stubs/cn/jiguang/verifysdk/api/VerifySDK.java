/* Stand-in for the JVerification SDK (Jiguang one-click carrier login, not served): plain stand-in; the service is not available on this machine, so the app falls back to its own SMS/password login. */
package cn.jiguang.verifysdk.api;

/** Holds the UI config that the app sets for the login page. */
public class VerifySDK {
    private static final VerifySDK INSTANCE = new VerifySDK();

    private JVerifyUIConfig customUIConfig;

    public static VerifySDK getInstance() {
        return INSTANCE;
    }

    void setCustomUIConfig(JVerifyUIConfig config) {
        customUIConfig = config;
    }

    /** The config set last (the same for both orientations); a default one when none was set. */
    public JVerifyUIConfig getCustomUIConfig(int orientation) {
        JVerifyUIConfig config = customUIConfig;
        return config != null ? config : new JVerifyUIConfig.Builder().build();
    }

    /** Drops the config once a page made with it (created at createTime) is gone. */
    public void releaseUIConfig(long createTime) {
        JVerifyUIConfig config = customUIConfig;
        if (config != null && config.getCreateTime() == createTime) customUIConfig = null;
    }
}
