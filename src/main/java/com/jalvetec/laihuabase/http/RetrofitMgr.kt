/*
 * Builds the app's Retrofit instances: two against the base URL from UrlHelper and two against a
 * fixed mock URL, each pair differing only in Gson converter. Each instance is created lazily on
 * first access and gets its own OkHttpClient with the same interceptors and timeouts.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.business.http.calladapter.RxJava2CallAdapterFactory
import com.jalvetec.business.http.convert.GsonConverterFactory
import com.jalvetec.laihuabase.http.convert.JalvetecGsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 *
 * OkHttp和Retrofit的依赖封装
 *
 */
object RetrofitMgr {

    /**
     * 使用laihuagsonconverter
     */
    @get:JvmName("getJalvetecRetrofitLazy")
    val jalvetecRetrofit: Retrofit by lazy { newBuilder().addConverterFactory(JalvetecGsonConverterFactory.create()).build() }
    /**
     * 使用普通的gsonconverter
     */
    @get:JvmName("getCommonRetrofitLazy")
    val commonRetrofit: Retrofit by lazy { newBuilder().addConverterFactory(GsonConverterFactory.create()).build() }

    /**
     * Mock 使用laihuagsonconverter
     */
    val mockRetrofit: Retrofit by lazy {
        newBuilder().baseUrl("http://mock-api.example/mock/32/").addConverterFactory(JalvetecGsonConverterFactory.create()).build()
    }

    /**
     * Mock 使用普通的gsonconverter
     */
    val mockCommonRetrofit: Retrofit by lazy {
        newBuilder().baseUrl("http://mock-api.example/mock/32/").addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * The default argument is evaluated on each call, so each Retrofit built here gets a separate
     * client.
     */
    private fun newBuilder(client: OkHttpClient = clientBuilder().build()): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(UrlHelper.getBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    private fun clientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val headerBuilder = CommonParamsInterceptor.Builder()
        // Interceptors run in the order added on the way out and in reverse on the way back, so
        // CookieJudgeInterceptor sees the response first, and the header and param interceptors
        // act before logging.
        builder
                .addInterceptor(ReceiveCookieInterceptor())
                .addInterceptor(AddBaseParamsInterceptor())
                .addInterceptor(headerBuilder.bulid())
                .addInterceptor(LogInterceptor())
                .addInterceptor(CookieJudgeInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)//10
                .readTimeout(20, TimeUnit.SECONDS)//20
                .writeTimeout(20, TimeUnit.SECONDS)//20
        return builder
    }

    // The call form of the two Retrofits that most callers use.
    fun getJalvetecRetrofit(): Retrofit = jalvetecRetrofit

    /**
     * The properties' getters are renamed with JvmName, so these functions can use the plain
     * getter names without a JVM signature clash.
     */
    fun getCommonRetrofit(): Retrofit = commonRetrofit
}
