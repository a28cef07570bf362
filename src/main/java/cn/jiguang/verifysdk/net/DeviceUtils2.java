package cn.jiguang.verifysdk.net;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * What identifies the SIM in use: the key that pre-login results are cached under.
 */
public class DeviceUtils2 {
    /** The SIM operator code (MCC+MNC), or "" when there is no SIM. */
    public static String getSimOperator(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The SIM's id for caching: its operator and its country. */
    public static String getSimId(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        return getSimOperator(context) + "_" + (country == null ? "" : country);
    }

    /** The key a pre-login result for this SIM is cached under. */
    public static String getCacheKey(Context context) {
        return getSimId(context);
    }
}
