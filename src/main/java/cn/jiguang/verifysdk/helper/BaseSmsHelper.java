package cn.jiguang.verifysdk.helper;

import android.content.Context;
import cn.jiguang.verifysdk.VerifyActivityRef;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.cmauth.SmsAuthHelper;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.sms.callback.SmsCallback;

/**
 * The SMS-code login of the verify service. Sending and checking codes is the service's work;
 * the service is not reachable from this build, so both report failure (code 4001).
 */
public abstract class BaseSmsHelper implements LoginPageController {
    /** The code of a failed SMS request or check. */
    public static final int CODE_SMS_FAILED = 4001;

    private static BaseSmsHelper instance;

    protected Context context;

    public static synchronized BaseSmsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SmsAuthHelper();
            if (context != null) instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** Asks for a code to be sent to the phone. */
    public void requestCode(String phoneNumber, SmsCallback callback) {
        callback.onFail(CODE_SMS_FAILED, "sms service is not available");
    }

    /** Checks the code the user typed for the phone. */
    protected void verifyCode(String phoneNumber, String code, SmsCallback callback) {
        callback.onFail(CODE_SMS_FAILED, "sms service is not available");
    }

    public abstract void startLoginAuth(Context context, AuthSession session);

    public abstract void setActivityRef(VerifyActivityRef ref);

    public abstract void finishWithCode(int code);

    public abstract void cancelLogin();

    public abstract void resetLogin();

    public abstract void onLoginClick();

    public abstract void verifySms(String phoneNumber, String code, SmsCallback callback);

    public abstract void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback);

    public abstract void clearActivityRef();
}
