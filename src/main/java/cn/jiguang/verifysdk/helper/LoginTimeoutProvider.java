package cn.jiguang.verifysdk.helper;

import cn.jiguang.verifysdk.core.ConfigManager;
import cn.jiguang.verifysdk.core.VerifyConfig;

public class LoginTimeoutProvider extends PreLoginCache {
    @Override
    public long getTimeout() {
        VerifyConfig cfgManager = ConfigManager.getInstance().getConfig();
        // Falls back to 600000 ms, 10 minutes, when no config has loaded.
        return cfgManager != null ? cfgManager.loginTimeout : 600000L;
    }
}
