/*
 * Receives ForceMobileUtils results: the network and url on success, a code and message on
 * failure, and later network losses.
 */
package cn.jiguang.verifysdk.net;

import android.net.ConnectivityManager;
import android.net.Network;

public interface ForceNetworkListener {

     void onSuccess(Network network,  String url, ConnectivityManager.NetworkCallback callback);
     void onFailure(int code, String msg, ConnectivityManager.NetworkCallback callback);
     void onLost(Network network);
}
