/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

import android.content.Context;

/** The SDK type last reported, kept in the SDK's preferences. */
public class SdkTypeStore {
    private static final SdkTypeStore INSTANCE = new SdkTypeStore();
    private static final String PREFS = "cn.jiguang.verifysdk";

    public static SdkTypeStore getInstance() {
        return INSTANCE;
    }

    public String getSdkType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sdk_type", "");
    }

    public void saveSdkType(Context context, String type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("sdk_type", type).apply();
    }
}
