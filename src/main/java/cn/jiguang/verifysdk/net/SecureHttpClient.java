/*
 * Sends an encrypted POST and decodes the reply. Each call makes a fresh 16-character key and
 * encrypts it with an RSA public key parsed once at class load. The timestamp-prefixed body is
 * encrypted with AesKeyedCipher, and the app key and encrypted key go in a Basic Authorization
 * header. The reply is parsed as JSON with code and content fields, and content is decrypted with
 * the same key when requested. Failures return a Pair of the HTTP status and raw body, or -1 and
 * the exception text.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;
import android.util.Pair;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

import cn.jiguang.verifysdk.core.RequestHelper;
import cn.jiguang.verifysdk.test.TestReporter;

public class SecureHttpClient {

    /**
     * Stays null if the key text cannot be parsed; that failure is silent here.
     */
    private static RSAPublicKey publicKey;


    private HttpRequest request;

    static {
        try {
            publicKey = RsaKeyUtils.parsePublicKey(RsaKeyUtils.getPublicKeyText());
        } catch (Throwable t) {
        }
    }


    /**
     * Sets a 15 s connect timeout, but post raises both timeouts to 30 s before sending.
     */
    public SecureHttpClient(String url) {

        this.request = new HttpRequest(url);
        request.setConnectTimeout(15000);
        request.setUserAgent("Android-Verify-Code-V1");
        request.addHeader("Accept", "application/json");
    }

    /**
     * Picks each character uniformly from 36 lowercase letters and digits, so 16 characters give
     * 16 ASCII bytes and pass AesKeyedCipher's length check.
     */
    public static String randomAlphanumeric(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            char rc = chars.charAt(random.nextInt(chars.length()));
            sb.append(rc);
        }
        return sb.toString();
    }

    public Pair<Integer, String> post(String body, final String appKey, boolean encrypted, final RequestHelper.RequestCallback2 callback) {

        try {

            TestReporter.report(5002, "获取配置body", body);
            Logger.debug("HttpSecure", "httpPost body:" + body + " ,appKey:" + appKey);
            // 随机生成aes加密密钥
            String aesKey = randomAlphanumeric(16);
            // aes密钥使用rsa加密处理
            String keyText = RsaKeyUtils.encrypt(aesKey, publicKey);

            // 处理aes加密处理
            String content = Long.toString(System.currentTimeMillis(), 32) + body;
            // The body is prefixed with the current epoch milliseconds written in base 32 (digits
            // 0-9 and a-v).
            String contentText = AesKeyedCipher.encrypt(content, appKey, aesKey);

            // 增加http请求标头
            String basicContent = appKey + ":" + keyText;
            //使用Base64生成basic认证串
            String auth = Base64.encodeToString(basicContent.getBytes(), Base64.NO_WRAP);
            // The credential is Base64 of "appKey:keyText", carrying the app key and the
            // RSA-encrypted key.
            request.addHeader("Authorization", "Basic " + auth);

            // Counts the bytes of the Base64 text. If encryption returned null, this line throws
            // NullPointerException and post returns -1 with the exception text.
            request.addHeader("Content-Length", String.valueOf(contentText.getBytes().length));     //Content-Length
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);

            // Forwards start and end events to the caller's callback, which may be null.
            HttpResponse response = HttpExecutor.post(request, contentText, new HttpExecutor.HttpExecutorCallback() {
                @Override
                public void onStart() {
                    if(callback != null){
                        callback.onStart();
                    }
                }

                @Override
                public void onEnd() {
                    if(callback != null){
                        callback.onEnd();
                    }
                }
            });
            int http = response.getResponseCode();
            String resp = response.getResponseBody();

            Logger.debug("HttpSecure", "httpPost response code:" + http + " ,content:" + resp);

            try {
                // The body must be a JSON object with an integer code. Anything else, including a
                // null body, goes to the inner catch and returns the HTTP status with the raw
                // body.
                JSONObject json = new JSONObject(resp);
                // 解出实际的错误码
                int code = json.getInt("code");
                String encryptedInfo = json.optString("content");


                String responseBody = null;
                // When encrypted is false, or decryption returns null, the content string is
                // returned as received.
                if (encrypted){
                    responseBody = AesKeyedCipher.decrypt(encryptedInfo, appKey, aesKey);
                }

                if (responseBody != null) {
                    return new Pair<>(code, responseBody);
                } else {
                    return new Pair<>(code, encryptedInfo);
                }

            } catch (Throwable e) {
                return new Pair<>(http, resp);
            }
        }catch (Exception e){
            // Exceptions before or during the request become code -1 with the exception text;
            // Errors are not caught here.
            return new Pair<>(-1, e.toString());
        }
    }

}
