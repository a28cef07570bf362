/*
 * Performs one blocking POST with HttpURLConnection and turns every outcome into an HttpResponse
 * instead of throwing. The callback's onStart runs before the connection opens and onEnd runs in
 * finally, so each onStart is followed by an onEnd even when the request fails.
 */
package cn.jiguang.verifysdk.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends an HttpRequest, over its network when it has one.
 */
public class HttpExecutor {
    public interface HttpExecutorCallback {
        void onStart();

        void onEnd();
    }

    /** POSTs the body; the response code is -1 and the body the error when the request fails. */
    public static HttpResponse post(HttpRequest request, String body, HttpExecutorCallback callback) {
        HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection conn = null;
        if (callback != null) callback.onStart();
        try {
            URL url = new URL(request.getUrl());
            // When the request names a Network, the connection is opened through it, so the
            // traffic goes over that network rather than the default route.
            conn = (HttpURLConnection) (request.getNetwork() != null
                    ? request.getNetwork().openConnection(url) : url.openConnection());
            // A negative timeout leaves the connection's own default in place.
            if (request.getConnectTimeout() >= 0) conn.setConnectTimeout(request.getConnectTimeout());
            if (request.getReadTimeout() >= 0) conn.setReadTimeout(request.getReadTimeout());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            // Statuses of 400 and above are read from the error stream, which can be null; then
            // the body is left unset.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = stream.read(chunk)) != -1) buffer.write(chunk, 0, n);
                    response.setResponseBody(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // Any exception overwrites the code, even one thrown after the status was read, so a
            // body-read failure after a 200 still reports -1.
            response.setResponseCode(-1);
            response.setResponseBody(e.toString());
        } finally {
            // The connection is always disconnected here, whether the request succeeded or threw.
            if (conn != null) conn.disconnect();
            if (callback != null) callback.onEnd();
        }
        return response;
    }
}
