/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core.config;

public class ReportSwitch {
    public int envReport = 1;
    public int initReport = 1;
}
