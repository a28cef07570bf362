/*
 * Holds the settings of one outgoing HTTP request: the url, connect and read timeouts, an optional
 * Network and a header map. SecureHttpClient fills one in and passes it to HttpExecutor.post.
 */
package cn.jiguang.verifysdk.net;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;
    private int connectTimeout; //连接超时
    private int readTimeout; //读取数据超时

    private Network network;

    private Map<String, String> headers;

    public HttpRequest(String url) {
        this.url = url;
        // -1 means no timeout has been set; the setters reject negative values, so -1 can only
        // come from this constructor.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = connectTimeout;
    }

    public void setNetwork(Network ne) {
        this.network = ne;
    }

    /**
     * @param userAgent User-Agent 头域
     */
    public void setUserAgent(String userAgent) {
        // Header names are map keys, so setting a header again replaces the earlier value; keys
        // are case-sensitive, so "user-agent" would be a separate entry.
        headers.put("User-Agent", userAgent);
    }

    /**
     * @param name  头域名称
     * @param value 头域值
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }

        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Network getNetwork() {
        return network;
    }
}
