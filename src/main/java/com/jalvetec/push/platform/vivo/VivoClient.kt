/*
 * Adapts the vivo push service to the shared PushClient interface. initSDK checks device support,
 * then initializes and turns on push, and reports the registration id or a failure through the
 * callbacks. Alias and topic calls go to the vivo client and only log when the reported state is
 * 0. The alias field links setAlias to unSetAlias, which unbinds whatever alias was stored last.
 */
package com.jalvetec.push.platform.vivo

import android.content.Context
import com.jalvetec.push.exception.PushSdkInitException
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushPlatform
import com.jalvetec.push.utils.LogUtils
import com.vivo.push.IPushActionListener

internal object VivoClient : PushClient {
    /**
     * Last alias given to setAlias; stays null until setAlias runs, and unSetAlias passes it as
     * is.
     */
    var alias: String? = null

    override fun getPlatform(): PushPlatform = PushPlatform.VIVO

    override fun initSDK(
        context: Context,
        initParam: InitParam,
        successCallBack: ((token: String) -> Unit)?,
        failCallBack: ((e: Exception) -> Unit)?
    ) {
        val vivoPushClient = com.vivo.push.PushClient.getInstance(context)
        // On an unsupported device nothing is initialized, and failCallBack receives an
        // UnsupportedOperationException instead.
        val support = vivoPushClient.isSupport
        if (support) {
            com.vivo.push.PushClient.getInstance(context).initialize()
            // The outcome arrives later in onStateChanged: state 0 counts as success, and any
            // other value becomes the error code.
            com.vivo.push.PushClient.getInstance(context).turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    LogUtils.i("vivo推送功能打开:" + if(state == 0) "成功" else "失败$state")
                    if (state == 0) {
                        // The token is the regId read from the client after turning on succeeds;
                        // the listener itself supplies only the state.
                        val regId = com.vivo.push.PushClient.getInstance(context).regId
                        LogUtils.i("获取到vivo的推送token:$regId")
                        successCallBack?.invoke(regId)
                    } else {
                        val e = PushSdkInitException()
                        // The nonzero state is widened to Long, so state 101 gives errorCode 101.
                        e.errorCode = state.toLong()
                        failCallBack?.invoke(e)
                    }
                }
            })
        } else {
            failCallBack?.invoke(UnsupportedOperationException())
        }
    }

    override fun setAlias(context: Context, alias: String) {
        // Stored before binding, so unSetAlias later uses this value even if the bind reports a
        // failure.
        VivoClient.alias = alias
        com.vivo.push.PushClient.getInstance(context).bindAlias(alias, object : IPushActionListener{
            // Nonzero states are ignored here and in the other listeners below; only success is
            // logged.
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    LogUtils.i("别名设置成功")
                }
            }
        })
    }

    override fun unSetAlias(context: Context) {
        // Nothing clears the stored alias after this, so a second call passes the same value
        // again.
        com.vivo.push.PushClient.getInstance(context).unBindAlias(alias, object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    LogUtils.i("别名取消成功")
                }
            }
        })
    }

    override fun addTopic(context: Context, topic: String) {
        com.vivo.push.PushClient.getInstance(context).setTopic(topic, object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    LogUtils.i("主题订阅成功")
                }
            }
        })
    }

    override fun removeTopic(context: Context, topic: String) {
        com.vivo.push.PushClient.getInstance(context).delTopic(topic, object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    LogUtils.i("主题取消订阅成功")
                }
            }
        })
    }

}
