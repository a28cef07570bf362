/*
 * Connects the OPPO Heytap push SDK to PushClient. initSDK initialises the SDK and checks that the
 * device supports push, then sets credentials from InitParam and registers. The registration
 * result arrives asynchronously in an ICallBackResultService. Its onRegister maps the response
 * code onto the success or failure callback, and the other result callbacks only log.
 */
package com.jalvetec.push.platform.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.jalvetec.push.exception.PushSdkInitException
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushPlatform
import com.jalvetec.push.utils.LogUtils

object OppoClient : PushClient {
    override fun getPlatform(): PushPlatform = PushPlatform.OPPO

    override fun initSDK(context: Context,
                         initParam: InitParam,
                         successCallBack: ((registerId: String) -> Unit)?,
                         failCallBack: ((exception: Exception) -> Unit)?) {
        // Initialisation must run before isSupportPush and register, which depend on the SDK being
        // set up.
        HeytapPushManager.init(context, true)
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.setAppKeySecret(initParam.appId, initParam.appKey)
            val pushCallback: ICallBackResultService = object : ICallBackResultService {
                override fun onRegister(responseCode: Int, registerID: String?) {
                    LogUtils.i("oppo push register success code:$responseCode id:$registerID")
                    // Response code 0 means success; a null registerID is passed on as "", so the
                    // success callback can receive an empty id.
                    if (responseCode == 0) {
                        // The callbacks are invoked directly from onRegister, with no post to the
                        // main thread as the Huawei client does.
                        successCallBack?.invoke(registerID ?: "")
                    } else {
                        val e = PushSdkInitException("see https://open.oppomobile.com/wiki/doc#id=10875")
                        // The SDK's code is kept as a Long on the exception, so code 14 becomes
                        // errorCode 14L for the caller to inspect.
                        e.errorCode = responseCode.toLong()
                        failCallBack?.invoke(e)
                    }
                }

                override fun onUnRegister(responseCode: Int) {
                    LogUtils.i("oppo push unregister $responseCode")
                }

                override fun onSetPushTime(responseCode: Int, pushTime: String?) {
                    LogUtils.i("oppo onSetPushTime $responseCode $pushTime")
                }

                override fun onGetPushStatus(responseCode: Int, status: Int) {
                    LogUtils.i("oppo onGetPushStatus $responseCode $status")
                }

                override fun onGetNotificationStatus(responseCode: Int, status: Int) {
                    LogUtils.i("oppo onGetNotificationStatus $responseCode $status")
                }
            }

            // The result of this call reaches pushCallback later, so initSDK returns before
            // success or failure is known.
            HeytapPushManager.register(context, initParam.appId, initParam.appKey, pushCallback)
        } else {
            LogUtils.e("un support oppo push")
            // On devices without support, register is never called and the caller receives an
            // UnsupportedOperationException at once.
            failCallBack?.invoke(UnsupportedOperationException())
        }

    }

    override fun addTopic(context: Context, topic: String) {
        //不支持
    }

    override fun removeTopic(context: Context, topic: String) {
    }

    override fun setAlias(context: Context, alias: String) {

    }

    override fun unSetAlias(context: Context) {
    }
}
