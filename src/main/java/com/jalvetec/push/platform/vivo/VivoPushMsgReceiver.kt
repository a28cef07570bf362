/*
 * Receives vivo transparent messages. The base receiver handles each message first, and then its
 * text is logged; a null message logs as null.
 */
package com.jalvetec.push.platform.vivo

import android.content.Context
import android.util.Log
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMsgReceiver : OpenClientPushMessageReceiver() {

    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        Log.i("PushMessageReceiver", "onTransmissionMessage: ${unvarnishedMessage?.message}")
    }

}
