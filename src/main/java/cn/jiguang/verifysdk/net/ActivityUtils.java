package cn.jiguang.verifysdk.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and network facts for the verify code: the SIM's operator, the network type, and whether
 * the cached operator must be read again after a network change.
 */
public class ActivityUtils {
    private static volatile boolean operatorStale = true;
    private static boolean monitorRegistered;

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Marks the cached operator stale whenever the cellular network comes or goes. */
    public static synchronized void registerNetworkMonitor(Context context) {
        if (monitorRegistered || context == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                synchronized (ActivityUtils.class) {
                    operatorStale = true;
                }
            }

            @Override
            public void onLost(Network network) {
                synchronized (ActivityUtils.class) {
                    operatorStale = true;
                }
            }
        });
        monitorRegistered = true;
    }

    /** True once after a network change (or at first): the operator must be read again. */
    public static synchronized boolean shouldRefreshOperator() {
        boolean stale = operatorStale;
        operatorStale = false;
        return stale;
    }

    /** CM, CU, CT or UNKNOWN, from the SIM operator code. */
    public static String getNetOperatorReflex(Context context) {
        String op = DeviceUtils2.getSimOperator(context);
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return "UNKNOWN";
        }
    }

    /** The data network type (TelephonyManager.NETWORK_TYPE_*), 0 when unknown. */
    public static int getNetworkType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? 0 : tm.getDataNetworkType();
        } catch (SecurityException e) {
            return 0;
        }
    }

    /** Whether the app's manifest declares the activity. */
    public static boolean isActivityDeclared(Context context, Class<?> activity) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, activity), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
