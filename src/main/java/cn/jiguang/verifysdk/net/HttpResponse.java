/*
 * Collects the status code, body and headers of one HTTP exchange; SecureHttpClient reads the code
 * and body after HttpExecutor.post.
 */
package cn.jiguang.verifysdk.net;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {

    private String url;
    private Map<String, Object> headers;
    private int redirectCount;
    private boolean followRedirects;
    private boolean cancelled;

    /**
     * Stays -1 until setResponseCode is called.
     */
    private int responseCode = -1;
    private String responseBody;

    /**
     * Leaves the url null and the redirect and cancel fields at Java defaults.
     */
    public HttpResponse() {
        this.headers = new HashMap<>();
    }

    public HttpResponse(String url) {
        this.url = url;
        this.redirectCount = 0;
        this.followRedirects = false;
        this.cancelled = false;
        this.headers = new HashMap<>();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * A repeated name overwrites the earlier value; values are held as Object.
     */
    public void addHeader(String name, String value) {
        if (headers != null) {
            headers.put(name, value);
        }
    }


    public int getResponseCode() {
        return responseCode;
    }


    /**
     * Prints only the body and code; the url and headers are left out.
     */
    @Override
    public String toString() {
        return "HttpResponse{" +
                "responseBody='" + responseBody + '\'' +
                ", responseCode=" + responseCode +
                '}';
    }

}
