/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.core.config.ReportSwitch;

public class VerifyConfig {
    public long cacheTimeout = 600000L;
    public long loginTimeout = 600000L;
    public long preGetTimeout = 600000L;
    public ReportSwitch reportSwitch;
}
