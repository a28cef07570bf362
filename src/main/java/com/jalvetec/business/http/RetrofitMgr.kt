/*
 * Builds the app's Retrofit instances, each over an OkHttp client from one shared construction
 * path. clientBuilder creates an OkHttp builder with the API cache and runs an optional caller
 * hook. It then adds the cookie, parameter and logging interceptors, an interceptor from a service
 * found through ARouter, the timeouts, and any interceptors read by reflection from a monitor
 * class. newBuilder wraps a client in a Retrofit builder aimed at the base API URL with the
 * RxJava2 call adapter. Each lazy property adds a converter and sometimes its own base URL or
 * client, and is built once on first access.
 */
package com.jalvetec.business.http

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.http.cache.ApiCacheMgr
import com.jalvetec.business.http.calladapter.RxJava2CallAdapterFactory
import com.jalvetec.business.http.convert.GsonConverterFactory
import com.jalvetec.business.http.convert.JalvetecGsonConverterFactory
import com.jalvetec.business.http.interceptor.AddAIPictureParamsInterceptor
import com.jalvetec.business.http.interceptor.AddBaseParamsInterceptor
import com.jalvetec.business.http.interceptor.AddHnParamsInterceptor
import com.jalvetec.business.http.interceptor.CommonParamsInterceptor
import com.jalvetec.business.http.interceptor.CookieJudgeInterceptor
import com.jalvetec.business.http.interceptor.LogInterceptor
import com.jalvetec.business.http.interceptor.ReceiveCookieInterceptor
import com.jalvetec.kt.module.router.meta.MetaService
import com.jalvetec.xlog.JalvetecLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object RetrofitMgr {

    private const val showHttpLog = false
    const val CONNECT_TIMEOUT = 60L   //连接超时
    const val READ_TIMEOUT = 180L      //读取超时
    const val WRITE_TIMEOUT = 180L     //写入超时

    /**
     * The default argument is evaluated on every call that omits client, so each Retrofit made
     * this way gets its own OkHttpClient and its own interceptor instances.
     */
    fun newBuilder(client: OkHttpClient = clientBuilder().build()): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(UrlHelper.baseAPIUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .validateEagerly(false)
    }

    fun clientBuilder(buildHelp: ((OkHttpClient.Builder) -> Unit)? = null): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .cache(ApiCacheMgr.getOkHttpCacheConfig())
        // The hook runs before the shared interceptors are added, so interceptors it adds come
        // first in the chain. Timeouts it sets are overwritten by the three timeout calls below.
        if (buildHelp != null){
            buildHelp.invoke(builder)
        }
        builder.addInterceptor(ReceiveCookieInterceptor())
            .addInterceptor(AddBaseParamsInterceptor())
            .addInterceptor(CommonParamsInterceptor.Builder().bulid())
            .addInterceptor(LogInterceptor())
            .addInterceptor(CookieJudgeInterceptor())
        // navigation() may return null or an object of another type; only a MetaService
        // contributes its interceptor.
        val metaService = ARouter.getInstance().build("/kt_meta_home/service").navigation()
        if (metaService != null && metaService is MetaService) {
            builder.addInterceptor(metaService.metaModelInterceptor)
        }
        //设置超时
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        //如存在监控模块，则挂载其拦截器
        try {
            // field.get(null) reads a static field. Any Exception, such as ClassNotFoundException
            // when the monitor class is absent or ClassCastException when the field is not a List,
            // is swallowed and leaves the builder as it was. The monitor interceptors are appended
            // last.
            val clz = Class.forName("com.lygttpod.monitor.MonitorHelper")
            val field = clz.getDeclaredField("hookInterceptors")
            field.isAccessible = true
            val objList = field.get(null)
            JalvetecLogger.i("hookInterceptors 2: ${objList.javaClass} ${(objList as List<*>).size} ")
            builder.interceptors().addAll(objList as List<Interceptor>)
        } catch (t: Exception) {
            // 监控模块不存在时忽略
        }
        return builder
    }

    //初始化Retrofit
    @get:JvmName("getJalvetecRetrofitLazy")
    val jalvetecRetrofit: Retrofit by lazy {
        newBuilder()
            .addConverterFactory(JalvetecGsonConverterFactory.create())
            .build()
    }

    //初始化Retrofit
    @get:JvmName("getCommonRetrofitLazy")
    val commonRetrofit: Retrofit by lazy {
        newBuilder()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    //初始化Retrofit
    val longTimeoutRetrofit: Retrofit by lazy {
        // These calls come after clientBuilder has set 60/180/180 seconds and replace those values
        // with 300 s connect and 900 s read/write.
        val client = clientBuilder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(900, TimeUnit.SECONDS)
            .writeTimeout(900, TimeUnit.SECONDS)
            .build()
        newBuilder(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Calling baseUrl again replaces UrlHelper.baseAPIUrl with the fixed mock address.
     */
    val mockRetrofit: Retrofit by lazy {
        newBuilder()
            .baseUrl("http://mock-api.example/mock/32/")
            .addConverterFactory(JalvetecGsonConverterFactory.create())
            .build()
    }

    val mockCommonRetrofit: Retrofit by lazy {
        newBuilder()
            .baseUrl("http://mock-api.example/mock/32/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val haiNanRetrofit: Retrofit by lazy {
        // The hook puts AddHnParamsInterceptor ahead of the shared interceptors for requests to
        // the HN base URL.
        val client = clientBuilder {
            it.addInterceptor(AddHnParamsInterceptor())
        }.build()
        newBuilder(client)
            .baseUrl(UrlHelper.baseHNAPIUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val pictureAIRetrofit: Retrofit by lazy {
        // Same pattern as haiNanRetrofit, with the AI picture parameter interceptor and URL.
        val client = clientBuilder {
            it.addInterceptor(AddAIPictureParamsInterceptor())
        }.build()
        newBuilder(client)
            .baseUrl(UrlHelper.pictureAIUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val chatIpRetrofit: Retrofit by lazy {
        newBuilder()
            .baseUrl(UrlHelper.chatIpUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Builds the same client that newBuilder's default would create.
     */
    val translateRetrofit: Retrofit by lazy {
        val client = clientBuilder().build()
        newBuilder(client)
            .baseUrl(UrlHelper.translateUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // The call form of the two Retrofits that most callers use.
    fun getJalvetecRetrofit(): Retrofit = jalvetecRetrofit

    fun getCommonRetrofit(): Retrofit = commonRetrofit
}
