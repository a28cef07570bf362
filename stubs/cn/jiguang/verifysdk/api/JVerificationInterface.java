/* Stand-in for the JVerification SDK (Jiguang one-click carrier login, not served): plain stand-in; the service is not available on this machine, so the app falls back to its own SMS/password login. */
package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * One-click carrier login is not available here: checkVerifyEnable is false, and pre-login and
 * login answer with CODE_UNAVAILABLE, so the app uses its own SMS or password login.
 */
public class JVerificationInterface {
    /** Not 6000 (success) or 6002 (cancelled): the request failed. */
    public static final int CODE_UNAVAILABLE = 6001;
    static final String MESSAGE_UNAVAILABLE = "one-click login is not available on this device";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) listener.onResult(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE, null);
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) listener.onResult(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE, null, null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) listener.onResult(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE, null, null);
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        VerifySDK.getInstance().setCustomUIConfig(config);
    }
}
