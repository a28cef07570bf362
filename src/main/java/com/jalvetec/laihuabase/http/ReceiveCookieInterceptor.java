/*
 * OkHttp interceptor that forwards each request unchanged and stores any cookie the server sends
 * back.
 */
package com.jalvetec.laihuabase.http;

import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.framework.utils.LhStringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReceiveCookieInterceptor implements Interceptor {

    private static final String TAG = "CommonParams";

    @Override public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // The rebuilt request has no changes, so the chain sees a copy of the original.
        Request.Builder builder = original.newBuilder();

        Request request = builder.build();
        Response response = chain.proceed(request);

        // The header name comes from the framework constants, and the value is saved only when it
        // is non-blank, so responses without the header keep the stored cookie.
        String setCookie = response.header(FkConstants.INSTANCE.getSET_COOKIE());

        if (!LhStringUtils.INSTANCE.isBlank(setCookie)) {
            AccountUtils.INSTANCE.saveCookie(setCookie);
        }

        return response;
    }


}
