/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks through one receiver
 * registered on the application context. startWatch and stopWatch should be paired, and the
 * registered flag turns repeated calls into no-ops.
 */
package com.jalvetec.framework.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Reports a press of the Home key (the system's close-system-dialogs broadcast with reason
 * "homekey"/"home_key") between startWatch and stopWatch.
 */
class HomeKeyWatcher(context: Context) {

    interface OnHomePressedListener {
        fun onHomePressed()
    }

    /**
     * The receiver is registered on the application context, so it holds no activity; the given
     * context is used only when it has none.
     */
    private val context = context.applicationContext ?: context
    private var listener: OnHomePressedListener? = null
    /**
     * Without this flag a second stopWatch would call unregisterReceiver on a receiver that is not
     * registered, and that throws.
     */
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS != intent.action) return
            val reason = intent.getStringExtra("reason")
            if (reason == "homekey" || reason == "home_key") listener?.onHomePressed()
        }
    }

    fun setOnHomePressedListener(listener: OnHomePressedListener) {
        this.listener = listener
    }

    fun startWatch() {
        if (registered) return
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        registered = true
    }

    fun stopWatch() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }
}
