/*
 * Builds Retrofit over OkHttp with the app's CommonParamsInterceptor, the RxJava call adapter and
 * one of two converters, pointed at a MockWebServer started for each test. The tests check what
 * reaches the server and what the calls hand back. The Service interface declares the same
 * endpoints with different return types, so each test can see how the chosen converter or the
 * DataBuilder wrapper treats an answer. Responses are queued before the calls and served in that
 * order, and takeRequest reads back each request as it was sent.
 */
package com.jalvetec.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvetec.business.http.calladapter.RxJava2CallAdapterFactory;
import com.jalvetec.business.http.convert.GsonConverterFactory;
import com.jalvetec.business.http.convert.JalvetecGsonConverterFactory;
import com.jalvetec.business.http.interceptor.CommonParamsInterceptor;
import com.jalvetec.exception.ApiException;
import com.jalvetec.kt.module.entity.base.ResultData;
import com.jalvetec.laihuabase.http.cache.ApiCacheMgr;
import com.jalvetec.laihuabase.http.cache.ApiConfig;
import com.jalvetec.laihuabase.http.cache.ExpireTime;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import io.reactivex.Observable;
import java.util.regex.Pattern;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's Retrofit setup against a server on loopback: the common parameters the interceptor adds
 * to GET, form POST and multipart POST requests, and the result filter of the jalvetec converter
 * (data of a code-200 answer, ApiException with the server's code otherwise).
 */
public class BusinessHttpTest {

    /**
     * Gson fills name from the answer's data object, or from the whole body when the converter
     * hands it on unwrapped.
     */
    public static class Item {
        public String name;
    }

    interface Service {
        @GET("home/template")
        Observable<Item> item(@Query("id") String id);

        /**
         * Uses the same endpoint as item, but is typed as the whole ResultData envelope rather
         * than its data.
         */
        @GET("home/template")
        Observable<ResultData<Item>> whole(@Query("id") String id);

        @FormUrlEncoded
        @POST("user/favorites")
        Observable<ResultData<Item>> post(@Field("id") String id);

        @Multipart
        @POST("user/upload")
        Observable<ResultData<Item>> upload(@Part MultipartBody.Part id);

        /**
         * Returns the app's DataBuilder rather than an Observable. Its ApiConfig expire time is
         * looked up per URL through ApiCacheMgr.
         */
        @GET("user/video")
        @ApiConfig(expireTime = ExpireTime.ONE_HOUR)
        DataBuilder<ResultData<Item>> built(@Query("id") String id);
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Shared setup without a converter, which each test adds itself. Every request gets the
     * platform parameter and the App-Id header from the interceptor.
     */
    private Retrofit.Builder retrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor.Builder()
                        .addParam("platform", "android")
                        .addHeader("App-Id", "jalvetec")
                        .bulid())
                .build();
        return new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    @Test
    public void commonParamsGoOnQueryOfGetAndOnFormAndMultipartOfPost() throws Exception {
        Service service = retrofit().addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        // Queues three answers for the three calls below, which the server hands out first in,
        // first out.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"a\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"b\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"c\"}}"));

        service.whole("7").blockingFirst();
        RecordedRequest get = server.takeRequest();
        assertEquals("7", get.getRequestUrl().queryParameter("id"));
        assertEquals("android", get.getRequestUrl().queryParameter("platform"));
        assertEquals("jalvetec", get.getHeader("App-Id"));

        service.post("9").blockingFirst();
        RecordedRequest post = server.takeRequest();
        // The interceptor appends platform after the method's own id field, so the form body keeps
        // that order.
        assertEquals("id=9&platform=android", post.getBody().readUtf8());
        assertEquals("jalvetec", post.getHeader("App-Id"));

        service.upload(MultipartBody.Part.createFormData("id", "9")).blockingFirst();
        String multipart = server.takeRequest().getBody().readUtf8();
        // The platform part must appear as a multipart field: its Content-Disposition line, any
        // further part headers, a blank line, then the value.
        assertTrue(multipart, Pattern.compile(
                "Content-Disposition: form-data; name=\"platform\"\r\n(.+\r\n)*\r\nandroid\r\n").matcher(multipart).find());
    }

    @Test
    public void jalvetecConverterHandsOnDataOrFailsWithTheServersCode() {
        Service service = retrofit().addConverterFactory(JalvetecGsonConverterFactory.create()).build().create(Service.class);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"a\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":4003,\"msg\":\"banned\",\"data\":null}"));

        // The first queued answer, code 200, yields its data object directly as an Item. The
        // second, code 4003, ends the call.
        assertEquals("a", service.item("1").blockingFirst().name);
        try {
            service.item("2").blockingFirst();
            fail("a failing code must end the call");
        } catch (ApiException e) {
            assertEquals(4003, e.getCode());
            assertEquals("banned", e.getMsg());
        }
    }

    @Test
    public void commonConverterKeepsTheWholeAnswer() {
        Service service = retrofit().addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"login\",\"data\":null}"));
        // A 401 answer still arrives as a value rather than an error, with null data and isSuccess
        // false.
        ResultData<Item> answer = service.whole("1").blockingFirst();
        assertEquals(401, answer.getCode());
        assertNull(answer.getData());
        assertTrue(!answer.isSuccess());
    }

    @Test
    public void dataBuilderMethodsCheckTheAnswerAndSwitchTheCacheTimeOfTheirUrl() {
        Service service = retrofit().addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"a\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"msg\":\"login\",\"data\":null}"));

        DataBuilder<ResultData<Item>> builder = service.built("1");
        okhttp3.HttpUrl url = server.url("/user/video?id=1");
        // Creating the builder for id=1 already registers its URL with ApiCacheMgr under the
        // method's one-hour expiry.
        assertEquals(ExpireTime.ONE_HOUR, ApiCacheMgr.getInstance().getExpire(url));
        builder.setIsForceNetWork(true);
        // Forcing the network drops that URL's expire time to 0.
        assertEquals(0, ApiCacheMgr.getInstance().getExpire(url));
        // build() turns the builder into an Observable, which receives the first queued answer.
        assertEquals("a", builder.build().blockingFirst().getData().name);
        try {
            service.built("2").build().blockingFirst();
            fail("a 403 answer must end the call");
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
    }
}
