/*
 * Hostname check for TLS connections that accepts a host only when it exactly equals the checkHost
 * given at construction; the SSL session is not inspected.
 */
package cn.jiguang.verifysdk.net;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * @Description: 默认的HostVerifier，校验host是否与指定的checkHost一致
 */
public class DefaultHostVerifier implements HostnameVerifier {

    public String checkHost;

    public DefaultHostVerifier(String checkHost) {
        this.checkHost = checkHost;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        Logger.debug("DefaultHostVerifier","host:"+host+",checkHost:"+checkHost);
        // An empty or null host is always rejected, even when checkHost is also empty or null,
        // which TextUtils.equals would otherwise accept.
        if (TextUtils.isEmpty(host))
            return false;
        return TextUtils.equals(checkHost, host);
    }
}
