/*
 * Adapts the Xiaomi push service to PushClient. initSDK registers only from the app's main process
 * and hands the callbacks to XiaoMiPushMsgReceiver, which reports the registration result later.
 * Alias and topic calls go to MiPushClient with no result callback.
 */
package com.jalvetec.push.platform.xiaomi

import android.app.ActivityManager
import android.content.Context
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushPlatform
import com.xiaomi.mipush.sdk.MiPushClient

internal object XiaoMiClient : PushClient {

    var alias: String? = null

    override fun getPlatform() = PushPlatform.XiaoMi

    override fun initSDK(
        context: Context,
        initParam: InitParam,
        successCallBack: ((token: String) -> Unit)?,
        failCallBack: ((e: Exception) -> Unit)?
    ) {
        // In any other process nothing happens, and neither callback is ever invoked.
        if (shouldInit(context)) {
            // registerPush returns no result, so the callbacks wait in the receiver's companion.
            // onReceiveRegisterResult invokes and clears them, which is why they are set before
            // registerPush.
            XiaoMiPushMsgReceiver.successCallBack = successCallBack
            XiaoMiPushMsgReceiver.failCallBack = failCallBack
            MiPushClient.registerPush(context, initParam.appId, initParam.appKey)
        }
    }

    override fun setAlias(context: Context, alias: String) {
        // unSetAlias removes whatever is stored here, or passes null if setAlias never ran.
        this.alias = alias
        MiPushClient.setAlias(context, alias, null)
    }

    override fun unSetAlias(context: Context) {
        MiPushClient.unsetAlias(context, alias, null)
    }

    override fun addTopic(context: Context, topic: String) {
        MiPushClient.subscribe(context, topic, null)
    }

    override fun removeTopic(context: Context, topic: String) {
        MiPushClient.unsubscribe(context, topic, null)
    }

    // Only the main process of the app registers with the push service
    private fun shouldInit(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val infos = am.runningAppProcesses
        val mainProcessName = context.applicationInfo.processName
        val myPid = android.os.Process.myPid()

        for (info in infos) {
            // A match needs both this process's pid and a process name equal to the application's
            // main process name.
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

}
