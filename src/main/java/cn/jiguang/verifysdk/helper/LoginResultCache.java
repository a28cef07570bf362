package cn.jiguang.verifysdk.helper;

/** Pre-login results kept for the login that follows, valid for the login timeout. */
public class LoginResultCache extends LoginTimeoutProvider {
}
