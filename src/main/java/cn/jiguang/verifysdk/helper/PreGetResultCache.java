package cn.jiguang.verifysdk.helper;

/** Pre-login results of a carrier channel, valid for the pre-get timeout. */
public class PreGetResultCache extends PreGetTimeoutProvider {
}
