/*
 * Handles callbacks from the Meizu push SDK. A registration result goes to one-shot success or
 * failure callbacks held in the companion object, and the push id from a successful registration
 * is kept there. A clicked or arrived notification becomes a title/content PushInfo plus a string
 * map built from its custom JSON content, and is handed to the matching PushManager listener on
 * the main thread. FlymeClient writes the callbacks before it registers and later reads pushId for
 * its alias and tag calls.
 */
package com.jalvetec.push.platform.flyme

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvetec.push.PushManager
import com.jalvetec.push.exception.PushSdkInitException
import com.jalvetec.push.platform.PushInfo
import com.jalvetec.push.utils.LogUtils
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import org.json.JSONObject

/**
 *
 * @Description:    MzPushMessageReceiver处理类
 */
internal class FlyMePushMsgReceiver : MzPushMessageReceiver() {

    /**
     * Process-wide state shared with FlymeClient. The callbacks are set before registration and
     * cleared after the first register status. pushId stays null until a registration succeeds.
     */
    companion object Call {
        var successCallBack: ((String) -> Unit)? = null
        var failCallBack: ((Exception) -> Unit)? = null

        var pushId: String? = null
    }

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        LogUtils.i("call:$registerStatus")
        // Only the status code "200" counts as success; a null status or any other code takes the
        // failure branch.
        if (registerStatus?.code == "200") {
            pushId = registerStatus.pushId
            successCallBack?.invoke(registerStatus.pushId)
        } else {
            // A null status gives an empty message. A code that is not numeric leaves errorCode
            // null, while "500" becomes 500L.
            val e = PushSdkInitException(if (registerStatus == null) "" else registerStatus.message)
            e.errorCode = registerStatus?.code?.toLongOrNull()
            failCallBack?.invoke(e)
        }
        // Both callbacks are cleared after either outcome, so a later status never reaches them
        // again; each registration has to install fresh callbacks.
        successCallBack = null
        failCallBack = null
    }

    override fun onUnRegisterStatus(context: Context?, registerStatus: UnRegisterStatus?) {
        LogUtils.i("call:$registerStatus")
    }

    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
        LogUtils.i("call:$pushSwitchStatus")
    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
        LogUtils.i("call:$subTagsStatus")
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        LogUtils.i("call:$subAliasStatus")
    }

    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        LogUtils.i("call:${mzPushMessage}")
        // Missing message fields become empty strings, so listeners never get a null title or
        // content.
        val title = mzPushMessage?.title?:""
        val content = mzPushMessage?.content?:""
        val extraMap = mutableMapOf<String,String>()
        // Each key of the custom JSON is copied as a string. A key whose value getString rejects
        // is skipped, and the remaining keys are still read.
        mzPushMessage?.selfDefineContentString?.let {
            val json = JSONObject(it)
            val keys = json.keys() // key的迭代器
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    extraMap[key] = json.getString(key)
                } catch (e: Exception) {
                }
            }
        }
        // The listener runs on the main thread. It gets the map only after the map is fully built.
        Handler(Looper.getMainLooper()).post {
            PushManager.getInstance().onNotificationClick?.invoke(PushInfo(title,content),extraMap)
        }
    }

    /**
     * Builds the same data as a click but goes to the onReceiveNotification listener.
     */
    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        LogUtils.i("call:${mzPushMessage}")
        val title = mzPushMessage?.title?:""
        val content = mzPushMessage?.content?:""
        val extraMap = mutableMapOf<String,String>()
        mzPushMessage?.selfDefineContentString?.let {
            val json = JSONObject(it)
            val keys = json.keys() // key的迭代器
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    extraMap[key] = json.getString(key)
                } catch (e: Exception) {
                }
            }
        }
        Handler(Looper.getMainLooper()).post {
            PushManager.getInstance().onReceiveNotification?.invoke(PushInfo(title,content),extraMap)
        }
    }
}
