/*
 * Implements the Huawei push client. initSDK reads the app id from the AGConnect config and
 * fetches a push token on a new background thread. It then posts the token, or the failure, to the
 * caller's callbacks on the main thread through a main-looper Handler. Topic subscribe and
 * unsubscribe start asynchronous SDK tasks whose outcome is only written to the log and never
 * reported back to the caller.
 */
package com.jalvetec.push.platform.huawei

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.support.api.client.Status
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushPlatform
import com.jalvetec.push.utils.LogUtils

object HmsClient : PushClient {
    override fun getPlatform(): PushPlatform = PushPlatform.HuaWei

    /**
     * Returns at once without waiting for the token, so callers must rely on the callbacks, which
     * run later on the main thread. initParam is not read here.
     */
    override fun initSDK(context: Context,
                         initParam: InitParam,
                         successCallBack: ((registerId: String) -> Unit)?,
                         failCallBack: ((exception: Exception) -> Unit)?) {
        /**
         * 异步请求获取push token，结果在主线程回调。
         *
         * 注意：请确保getToken接口在异步线程中被调用。
         */
        object : Thread() {
            override fun run() {
                try {
                    // Both this lookup and the token request run inside the worker thread, so
                    // neither blocks the caller.
                    val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                    // 申请华为Push Token
                    val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                    LogUtils.i("get token:$token")
                    //判断token是否为空
                    if (!TextUtils.isEmpty(token)) {
                        LogUtils.i("get token success:$token")
                        // The success callback is posted to the main looper, so it runs on the UI
                        // thread; a null successCallBack means the token is only logged.
                        Handler(Looper.getMainLooper()).post { successCallBack?.invoke(token) }
                    } else {
                        // A null or empty token is turned into an ApiException so it takes the
                        // same failure path as errors from the SDK.
                        throw ApiException(Status.FAILURE)
                    }
                } catch (e: ApiException) {
                    LogUtils.e("get token failed, $e")
                    // Failures are also delivered on the main thread, so each initSDK call yields
                    // at most one callback.
                    Handler(Looper.getMainLooper()).post { failCallBack?.invoke(e) }
                }
            }
        }.start()
    }

    override fun addTopic(context: Context, topic: String) {
        // The catch covers only exceptions thrown while starting the request; a failed
        // subscription shows up later through the task listener instead.
        try {
            val hms = HmsMessaging.getInstance(context)
            // The listener runs after the SDK finishes, so addTopic returns before the
            // subscription is known to succeed.
            hms.subscribe(topic).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    //订阅成功
                    LogUtils.i("subscribe topic successfully")
                } else {
                    //订阅失败
                    LogUtils.i("subscribe topic failed, the return value is ${task.exception.message}")
                }
            }
        } catch (e: Exception) {
            LogUtils.i("subscribe failed, catch exception : $e")
        }
    }

    override fun removeTopic(context: Context, topic: String) {
        try {
            // Works like addTopic: the unsubscribe result arrives asynchronously and is only
            // logged.
            HmsMessaging.getInstance(context).unsubscribe(topic).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    //取消订阅成功
                    LogUtils.i("unsubscribe topic successfully")
                } else {
                    //取消订阅失败
                    LogUtils.i("unsubscribe topic failed, the return value is ${task.exception.message}")
                }
            }
        } catch (e: Exception) {
            //取消订阅失败
            LogUtils.i("subscribe failed, catch exception : $e")
        }
    }

    override fun setAlias(context: Context, alias: String) {
    }

    override fun unSetAlias(context: Context) {
    }

}
