/* Stand-in for the JVerification SDK (Jiguang one-click carrier login, not served): plain stand-in; the service is not available on this machine, so the app falls back to its own SMS/password login. */
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;
import java.util.List;

public interface JVerifyLoginBtClickListener {
    void onClicked(Context context, Activity activity, List<PrivacyBean> privacyList, JVerifyLoginBtClickCallback callback);
}
