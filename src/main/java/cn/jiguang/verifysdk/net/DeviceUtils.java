/*
 * Finds the mobile operator and network type and returns them as a two-element array {operator,
 * network type}. It first reads CmAuthHelper's channel info and, when that gives UNKNOWN, falls
 * back to ActivityUtils. getCachedNetOperator keeps the last result in a static field and
 * recomputes only when nothing is cached or ActivityUtils.shouldRefreshOperator says so. Two
 * static switches gate applyNetworkOptimizer, which registers ActivityUtils' network monitor.
 */
package cn.jiguang.verifysdk.net;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.verifysdk.core.VerifyManager;
import cn.jiguang.verifysdk.helper.CmAuthHelper;

public class DeviceUtils {
    /**
     * By default the optimizer is on, but Huawei devices are skipped until
     * setHuaweiMonitoringEnabled(true) is called.
     */
    private static boolean monitorOptimizerEnabled = true;
    private static boolean huaweiMonitoringEnabled = false;


    /**
     * Last result of getNetOperator; every caller receives the same array instance until the next
     * refresh.
     */
    static String[] cachedOperator;
    static boolean netMonitorActive;
    static boolean initialized;

    /**
     * True when CmAuthHelper reports operatortype "1" or "4", the codes getOperatorFromCm maps to
     * CM and CMHK; a null helper or null channel info gives false.
     */
    public static boolean isChinaMobile(Context context) {
        CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(context);
        if (cmAuthHelper != null) {

            JSONObject networkType = cmAuthHelper.queryChannelInfo(context);
            Logger.info("AndroidOperatorUtils", "getOperatorFromCM :" + networkType);
            if (networkType != null) {
                String operatortype = networkType.optString("operatortype");
                return operatortype.equals("1") || operatortype.equals("4");
            }
        }
        return false;
    }

    /**
     * Maps operatortype to a short operator code and pairs it with the networktype string, e.g.
     * "3" with "2" gives {"CT", "2"}. Missing info or any exception yields {"UNKNOWN", "0"}.
     */
    private static String[] getOperatorFromCm(Context context) {
        try {
            CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(context);
            if (cmAuthHelper != null) {
                JSONObject channelInfo = cmAuthHelper.queryChannelInfo(context);
                Logger.info("AndroidOperatorUtils", "getOperatorFromCM :" + channelInfo);
                if (channelInfo != null) {
                    String operatortype = channelInfo.optString("operatortype");
                    String networkType = "0";
                    if (channelInfo.optString("networktype") != null) {
                        networkType = channelInfo.optString("networktype");
                    }
                    switch (operatortype) {
                        case "1":
                            return new String[]{"CM", networkType};
                        case "2":
                            return new String[]{"CU", networkType};
                        case "3":
                            return new String[]{"CT", networkType};
                        case "4":
                            return new String[]{"CMHK", networkType};
                        default:
                            return new String[]{"UNKNOWN", networkType};
                    }
                }
            }

        } catch (Throwable e) {
            Logger.error("AndroidOperatorUtils", "getOperatorFromCM error:" + e);
        }
        return new String[]{"UNKNOWN", "0"};
    }


    /**
     * Returns without doing anything on Huawei devices unless the Huawei switch is on, and when
     * the optimizer is disabled; otherwise it registers the monitor. Errors are logged, never
     * thrown.
     */
    public static void applyNetworkOptimizer(Context ctx) {
        try {
            Logger.info("AndroidOperatorUtils", "forceAndWaiteMoblie: enableNetworkMonitoringOptimizer is " + monitorOptimizerEnabled + ", Huawei:" + huaweiMonitoringEnabled);
            if (ActivityUtils.isHuaweiDevice() && !huaweiMonitoringEnabled) {
                Logger.debug("AndroidOperatorUtils", "forceAndWaiteMoblie: huawei close this");
                return;
            }
            if (!monitorOptimizerEnabled) {
                return;
            }
            ActivityUtils.registerNetworkMonitor(ctx);
        } catch (Throwable e) {
            Logger.error("AndroidOperatorUtils", "updateCacheListener error:" + e);
        }

    }

    /**
     * Takes effect on the next applyNetworkOptimizer call; this setter does not remove a monitor
     * that is already registered.
     */
    public static void setNetworkOptimizerEnabled(boolean enabled) {
        Logger.debug("AndroidOperatorUtils", "enableNetworkMonitoringOptimizer:" + enabled);
        DeviceUtils.monitorOptimizerEnabled = enabled;
    }

    public static void setHuaweiMonitoringEnabled(boolean enabled) {
        Logger.debug("AndroidOperatorUtils", "enableHuaweiNetworkMonitoring:" + enabled);
        huaweiMonitoringEnabled = enabled;
    }

    /**
     * Always returns two elements, the operator and then the network type as a decimal string; the
     * defaults "UNKNOWN" and 0 survive any exception.
     */
    public static String[] getNetOperator(Context context) {
        String netOperator = "UNKNOWN";
        int netWorkType = 0;
        try {

            String[] netResult = getOperatorFromCm(context);
            netOperator = netResult[0];
            // A non-numeric type such as an empty string throws here. The catch then returns the
            // operator already read, with type 0, and the fallback is skipped.
            netWorkType = Integer.valueOf(netResult[1]);
            Logger.debug("AndroidOperatorUtils", "[getOperatorFromCM] netOperator = " + netOperator + " netWorkType" + netWorkType);
            // Only an UNKNOWN result from CmAuthHelper triggers the fallback, which replaces both
            // the operator and the network type.
            if ("UNKNOWN".equals(netOperator)) {

                netOperator = ActivityUtils.getNetOperatorReflex(context);
                netWorkType = ActivityUtils.getNetworkType(context);


                Logger.debug("AndroidOperatorUtils", "[getOperatorFrom getNetOperatorReflex] netOperator = " + netOperator);

            }

        } catch (Throwable e) {
            Logger.error("AndroidOperatorUtils", "getNetOperator error:" + e);
        }
        return new String[]{netOperator, Integer.toString(netWorkType)};
    }

    public static void prefetchOperator(Context context) {
        VerifyManager.getInstance().prefetch(context, "");
    }


    public static String[] getCachedNetOperator(Context context) {
        long t0 = System.currentTimeMillis();
        // The first call always computes, because the cache starts null; after that the cached
        // array is reused until a refresh is requested.
        if (!ActivityUtils.shouldRefreshOperator() && cachedOperator != null) {
            return cachedOperator;
        }
        long t1 = System.currentTimeMillis();
        cachedOperator = getNetOperator(context);
        return cachedOperator;
    }

}
