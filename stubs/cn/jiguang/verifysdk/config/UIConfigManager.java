/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.config;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifySDK;

public class UIConfigManager {
    private static final UIConfigManager INSTANCE = new UIConfigManager();

    public static UIConfigManager getInstance() {
        return INSTANCE;
    }

    public JVerifyUIConfig getConfig(int orientation) {
        return VerifySDK.getInstance().getCustomUIConfig(orientation);
    }
}
