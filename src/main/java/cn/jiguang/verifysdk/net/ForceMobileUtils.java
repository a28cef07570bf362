/*
 * Requests a cellular network with internet capability from ConnectivityManager and hands the
 * resulting Network to a ForceNetworkListener, along with the url, so the caller can send its
 * request over it. forceMobileNetwork goes straight to the requestNetwork path. A separate private
 * routine based on the HIPRI feature reports through the same listener methods. A second, static
 * callback is registered for the same request so that a lost network reaches listener.onLost. Each
 * new request first unregisters the previous loss callback.
 */
package cn.jiguang.verifysdk.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

/**
 * @Description:强制走数据流量
 */
public class ForceMobileUtils {

    /**
     * Loss callback registered by the latest requestMobileNetwork call; it is read and replaced
     * only while holding the class lock.
     */
    private static ConnectivityManager.NetworkCallback sLostCallback;

    /**
     * The listener may be null, in which case outcomes are only logged.
     */
    public static void forceMobileNetwork(final Context c, final String url, final ForceNetworkListener l) {
        Logger.debug("FroceMobileUtils","forceAndWaiteMoblie");
        Logger.debug("FroceMobileUtils","forceAndWaiteMoblie>=21");
        requestMobileNetwork(c, url, l);
    }


    /**
     * API < 21的方法，但是已在 API >= 21中过时
     */
    private static void enableHipriFeature(final Context c, String url, ForceNetworkListener l) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == cm) {
            Logger.debug("FroceMobileUtils","ConnectivityManager is null, cannot try to force a mobile connection");
            if (l != null)
                l.onFailure(-1, "ConnectivityManager is null", null);
        } else {
            // If the HIPRI network is already CONNECTED, success is reported at once with a null
            // Network and a null callback.
            NetworkInfo.State netState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();

            Logger.debug("FroceMobileUtils"," network state: " + netState);
            if (netState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                //网络已经连通直接走之后的
                if (l != null) {
                    l.onSuccess(null, url, null);
                }

            } else {
                // Stays 0 when the reflective call fails, so that case is handled as the
                // no-setup-needed branch below.
                int result = 0;

                try {
                    result = (Integer) cm.getClass().getMethod("startUsingNetworkFeature", int.class, String.class)
                            .invoke(cm, ConnectivityManager.TYPE_MOBILE,
                                    "enableHIPRI");
                } catch (Exception e1) {
                }
                Logger.debug("FroceMobileUtils", "startUsingNetworkFeature for enableHIPRI result: " + result);

                // Result mapping: -1 reports failure, 0 reports success at once, and any other
                // value, e.g. 1, is reported as "Not a mobile network".
                if (-1 == result) {
                    Logger.warn("FroceMobileUtils", "Wrong result of startUsingNetworkFeature, maybe problems");
                    if (l != null)
                        l.onFailure(-1, "Wrong result of startUsingNetworkFeature", null);
                } else if (result == 0) {
                    Logger.debug("FroceMobileUtils", "No need to perform additional network settings");
                    if (l != null)
                        l.onSuccess(null, url, null);

                } else {
                    // 开启失败，获取不到网络
                    if (l != null) {
                        Logger.debug("FroceMobileUtils", "Not a mobile network");
                        l.onFailure(-1, "Not a mobile network", null);
                    }
                }
            }


        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void requestMobileNetwork(final Context c, final String url, final ForceNetworkListener listener) {
        // When cm is null, nothing is requested and the listener is never called.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();

        // Internet capability plus cellular transport restricts the match to a mobile-data
        // network, even while another network is active.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        final NetworkRequest request = builder.build();
        if (cm != null) {
            // This callback is not stored. It stays registered after onAvailable and is handed to
            // the listener as this, so the listener can unregister it.
            cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);

                    Logger.debug("FroceMobileUtils","onAvailable");

                    // An exception thrown by onSuccess is turned into onFailure, which receives
                    // the same callback.
                    try {
                        if (listener != null) {
                            listener.onSuccess(network, url, this);
                        }
                    }catch (Throwable e){
                        if (listener != null) {
                            listener.onFailure(-1,"unknown error:"+e.getMessage(), this);
                        }
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);

                    Logger.debug("FroceMobileUtils","onLost");

                }
            });

            // 网络切换,onLost
            synchronized (ForceMobileUtils.class) {
                if (sLostCallback != null) {
                    try {
                        // Errors are ignored, e.g. when the old callback is no longer registered.
                        cm.unregisterNetworkCallback(sLostCallback);
                    } catch (Throwable ignored) {
                    }
                }
                sLostCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        if (listener != null) {
                            listener.onLost(network);
                        }
                    }
                };
                // registerNetworkCallback only listens and does not ask the system to bring up a
                // network, unlike requestNetwork above.
                cm.registerNetworkCallback(request, sLostCallback);
            }
        }

    }

}
