package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * The login screen as the auth helpers hold it (weakly): it can read the phone number it shows.
 */
public interface VerifyActivityRef {
    void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback);
}
