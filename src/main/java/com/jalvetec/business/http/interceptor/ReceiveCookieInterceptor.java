/*
 * OkHttp interceptor that sends each request on unchanged. Once the response comes back, it stores
 * the cookie header through AccountUtils.saveCookie if the value is not blank. The response itself
 * is returned untouched, and the header name comes from FkConstants.
 */
package com.jalvetec.business.http.interceptor;

import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.http.AccountUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReceiveCookieInterceptor implements Interceptor {
    private static final String TAG = "CommonParams";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder newBuilder = originRequest.newBuilder();

        Request newRequest = newBuilder.build();
        Response response = chain.proceed(newRequest);

        // response.header returns only one value, the last one if the server sent the header more
        // than once.
        String setCookie = response.header(FkConstants.INSTANCE.getSET_COOKIE());
        if (!LhStringUtils.INSTANCE.isBlank(setCookie)){
            AccountUtils.INSTANCE.saveCookie(setCookie);
        }

        return response;
    }

}
