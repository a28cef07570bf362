/*
 * Receives Xiaomi push broadcasts. Messages and notifications are logged with their extras, and
 * arrived or clicked notifications are passed to PushManager's handlers on the main thread. The
 * companion holds the one-shot callbacks that XiaoMiClient.initSDK sets before registering.
 * onReceiveRegisterResult uses them up when the register command result arrives. Each override
 * calls the base receiver before doing its own work.
 */
package com.jalvetec.push.platform.xiaomi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvetec.push.PushManager
import com.jalvetec.push.exception.PushSdkInitException
import com.jalvetec.push.platform.PushInfo
import com.jalvetec.push.utils.LogUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

open class XiaoMiPushMsgReceiver : PushMessageReceiver() {

    /**
     * Kept in the companion so XiaoMiClient can set the callbacks without an instance, and any
     * receiver instance can read them.
     */
    companion object Call {
        var successCallBack: ((token: String) -> Unit)? = null
        var failCallBack: ((e: Exception) -> Unit)? = null
    }

    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, miPushMessage)
        // A null message is skipped without logging.
        miPushMessage?.apply {
            val extraString = getExtraString(miPushMessage.extra)
            LogUtils.i(
                "receive push userAccount:$userAccount, topic:$topic, alias:$alias, content:$content,\n"
                        + "extraData:$extraString"
            )
        }
    }

    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageArrived(context, miPushMessage)
        miPushMessage?.apply {
            val extraString = getExtraString(miPushMessage.extra)
            LogUtils.i(
                "receive push userAccount:$userAccount, topic:$topic, alias:$alias, content:$content,\n"
                        + "extraData:$extraString"
            )
            // A missing title or description becomes an empty string, so PushInfo always gets
            // non-null text.
            val title = miPushMessage.title ?: ""
            val description = miPushMessage.description ?: ""
            // Posted to the main looper so the handler runs on the main thread; if
            // onReceiveNotification is null, nothing is invoked.
            Handler(Looper.getMainLooper()).post {
                // The raw extra map is passed along as it is, next to the title and description.
                PushManager.getInstance().onReceiveNotification?.invoke(
                    PushInfo(title, description),
                    extra
                )
            }
        }
    }

    override fun onNotificationMessageClicked(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageClicked(context, miPushMessage)
        miPushMessage?.apply {
            val extraString = getExtraString(miPushMessage.extra)
            LogUtils.i(
                "receive push userAccount:$userAccount, topic:$topic, alias:$alias, content:$content,\n"
                        + "extraData:$extraString"
            )
            val title = miPushMessage.title ?: ""
            val description = miPushMessage.description ?: ""
            // Same main-thread hand-off as for arrival, but it goes to onNotificationClick.
            Handler(Looper.getMainLooper()).post {
                PushManager.getInstance().onNotificationClick?.invoke(
                    PushInfo(title, description),
                    extra
                )
            }
        }
    }

    override fun onCommandResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onCommandResult(context, miPushCommandMessage)
        LogUtils.i("onCommandResult:$miPushCommandMessage")
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        miPushCommandMessage: MiPushCommandMessage?
    ) {
        super.onReceiveRegisterResult(context, miPushCommandMessage)
        LogUtils.i("onReceiveRegisterResult:$miPushCommandMessage")
        // Only the register command is handled here; any other command is just logged and leaves
        // the callbacks in place.
        if (miPushCommandMessage?.command == "register") {
            miPushCommandMessage.apply {
                // resultCode 0 means success, and the token is the first command argument. With no
                // arguments, successCallBack is skipped but still cleared below.
                if (resultCode.toInt() == 0) {
                    if (commandArguments.isNotEmpty()) {
                        val token = commandArguments[0]
                        successCallBack?.invoke(token)
                    }
                } else {
                    // On failure, the reason becomes the exception message and resultCode becomes
                    // its errorCode.
                    val cancelI = reason
                    val e = PushSdkInitException(cancelI)
                    e.errorCode = resultCode
                    failCallBack?.invoke(e)
                }
                // Both callbacks are cleared after one register result, so a later result reaches
                // no one until initSDK sets them again.
                successCallBack = null
                failCallBack = null
            }
        }
    }

    /**
     * Formats each entry as key, " : ", value and a newline, so {a=1} gives "a : 1" plus a
     * newline; a null map gives an empty string.
     */
    private fun getExtraString(extraData: Map<String, String>?): String {
        if (extraData == null) return ""
        val sb = StringBuilder()
        for (key in extraData.keys) {
            sb.append(key).append(" : ").append(extraData[key]).append("\n")
        }
        return sb.toString()
    }

}
