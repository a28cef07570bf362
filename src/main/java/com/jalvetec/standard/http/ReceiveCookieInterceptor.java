/*
 * OkHttp interceptor that sends the request on unchanged and then records any non-blank Set-Cookie
 * header from the response through AccountUtils. The raw header and its first semicolon-separated
 * segment are stored separately.
 */
package com.jalvetec.standard.http;

import android.text.TextUtils;

import com.jalvetec.framework.utils.LhStringUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReceiveCookieInterceptor implements Interceptor {

    private static final String TAG = "CommonParams";
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // Rebuilding with no changes gives a request equal to the original.
        Request.Builder builder = original.newBuilder();

        Request finalReq = builder.build();
        Response response = chain.proceed(finalReq);

        // OkHttp's header returns the last value when several Set-Cookie headers arrive, so only
        // that one is stored.
        String originalCookie = response.header("set-cookie");
        if (!LhStringUtils.isBlank(originalCookie)) {
            AccountUtils.saveOriginalSetCookie(originalCookie);
            // The first segment is the name=value pair. For example, "SESSION=abc; Path=/;
            // HttpOnly" saves "SESSION=abc" as the cookie.
            String[] cookies = TextUtils.split(originalCookie, ";");
            Logger.t(TAG).d("cookies received");
            AccountUtils.saveCookie(cookies[0]);
        }
        return response;
    }
}
