/*
 * Singleton facade that picks one vendor push client for the device and forwards alias and topic
 * calls to it. initContext must run first: it stores the Context and initialises the Heytap SDK,
 * whose support check autoInitPushSdk uses later. autoInitPushSdk probes the vendors in a fixed
 * order, initialises the first match and keeps it as pushClient. Until then, setAlias, addTopic
 * and removeTopic do nothing.
 */
package com.jalvetec.push

import android.content.Context
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushInfo
import com.jalvetec.push.platform.PushPlatform
import com.jalvetec.push.platform.flyme.FlymeClient
import com.jalvetec.push.platform.huawei.HmsClient
import com.jalvetec.push.platform.oppo.OppoClient
import com.jalvetec.push.platform.vivo.VivoClient
import com.jalvetec.push.platform.xiaomi.XiaoMiClient
import com.jalvetec.push.utils.DeviceUtils
import kotlin.LazyThreadSafetyMode

class PushManager private constructor(){

    private val TAG = "PushManager"

    private var context:Context? = null

    private var pushClient: PushClient? = null

    private val listenerList: MutableList<(Map<String,String>) -> Unit> = mutableListOf()

    var onReceiveNotification: ((pushInfo:PushInfo?, payload: Map<String, String>?)->Unit)?= null

    var onNotificationClick: ((pushInfo:PushInfo?, payload: Map<String, String>?)->Unit)?= null

    companion object{

        @get:JvmName("instanceLazy")
        private val instance:PushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            PushManager()
        }

        fun getInstance():PushManager{
            return instance
        }

    }

    /**
     * Must come before autoInitPushSdk; a later call replaces the stored context and initialises
     * Heytap again.
     */
    fun initContext(context: Context){
        this.context = context
        HeytapPushManager.init(context, true)
        Log.i(TAG,"HeytapPushManager.isSupportPush: ${HeytapPushManager.isSupportPush()}")
    }

    /**
     * Checks run in the order vivo, Heytap (OPPO), EMUI, MIUI, Flyme, and only the first true
     * branch initialises a client; vivo and EMUI receive InitParam values with empty strings. If
     * nothing matches, pushClient keeps its earlier value, so a first call returns UNKNOW while a
     * repeated call returns the previous platform.
     */
    fun autoInitPushSdk(
        initParamOppo: InitParam,
        initParamXiaoMi: InitParam,
        initParamFlyMe: InitParam,
        successCallBack: ((msg:String) -> Unit)?,
        failCallBack: ((e: Exception) -> Unit)?
    ):PushPlatform{
        // The when yields Unit, so the elvis branch runs only when context is null, which means
        // initContext was never called.
        context?.let {
            val vivoPushClient = com.vivo.push.PushClient.getInstance(it)
            when {
                vivoPushClient.isSupport -> {
                    VivoClient.initSDK(it, InitParam("",""), successCallBack, failCallBack)
                    pushClient = VivoClient
                }
                HeytapPushManager.isSupportPush() -> {
                    OppoClient.initSDK(it,initParamOppo,successCallBack,failCallBack)
                    pushClient = OppoClient
                }
                DeviceUtils.isEMUI() -> {
                    HmsClient.initSDK(it, InitParam("",""), successCallBack, failCallBack)
                    pushClient = HmsClient
                }
                DeviceUtils.isMIUI() -> {
                    XiaoMiClient.initSDK(it,initParamXiaoMi,successCallBack,failCallBack)
                    pushClient = XiaoMiClient
                }
                DeviceUtils.isFlyMe() -> {
                    FlymeClient.initSDK(it,initParamFlyMe,successCallBack,failCallBack)
                    pushClient = FlymeClient
                }
            }
        }?: failCallBack?.invoke(IllegalStateException("call method \"initContext()\" first"))
        return pushClient?.getPlatform()?: PushPlatform.UNKNOW
    }

    fun regDataTransmission(pushPlatform: PushPlatform, onMsgRec: ((Map<String, String>?) -> Unit)){
        listenerList.add(onMsgRec)
    }

    fun unRegDataTransmission(onMsgRec: ((Map<String, String>?) -> Unit)){
        listenerList.remove(onMsgRec)
    }

    fun setAlias(alias: String){
        pushClient?.let {
            // pushClient is assigned only inside the context let, so context is non-null whenever
            // this runs.
            it.setAlias(context!!,alias)
        }
    }

    fun addTopic(topic: String){
        pushClient?.let {
            it.addTopic(context!!,topic)
        }
    }

    fun removeTopic(topic: String){
        pushClient?.let {
            it.removeTopic(context!!,topic)
        }
    }

}
