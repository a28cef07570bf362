package com.jalvetec.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * In-app broadcasts that wait for a receiver: the last one sent is kept until a receiver clears it,
 * and a receiver registered later gets it at once (a page that comes to the front after the
 * notification was sent still shows it).
 */
object StickyBroadcastManager {
    private var sticky: Intent? = null

    @JvmStatic
    fun sendBroadcast(context: Context, intent: Intent) {
        synchronized(this) { sticky = intent }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        val manager = LocalBroadcastManager.getInstance(context)
        manager.registerReceiver(receiver, filter)
        val pending = synchronized(this) { sticky }
        if (pending != null && filter.hasAction(pending.action)) {
            receiver.onReceive(context, pending)
        }
    }

    @JvmStatic
    fun clearStickyBroadcast() {
        synchronized(this) { sticky = null }
    }
}
