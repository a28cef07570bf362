/*
 * Reports Home-key presses by listening for the system close-dialogs broadcast while the observed
 * lifecycle is started. ON_START registers the inner receiver on mContext and ON_STOP unregisters
 * it, so the two events must arrive in pairs. The receiver reads the broadcast's reason extra and
 * calls the listener only for the home-key reason.
 */
package com.jalvetec.framework.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class HomeKeyWatcher2 (
    private val mContext: Context,
    private val listener: OnHomePressedListener
): LifecycleObserver {
    /**
     * Both fields are private and nothing here sets them to null, so the let and null checks below
     * always pass.
     */
    private var mReceiver: InnerReceiver? = InnerReceiver()
    private var mListener: OnHomePressedListener? = listener
    private val mFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    interface OnHomePressedListener {
        fun onHomePressed()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startWatch() {
        mReceiver?.let {
            mContext.registerReceiver(it, mFilter)
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * ON_STOP without a prior ON_START would throw.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopWatch() {
        mReceiver?.let {
            mContext.unregisterReceiver(it)
        }
    }

    /**
     * 广播接收者
     */
    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // 接收：系统会发出 ACTION_CLOSE_SYSTEM_DIALOG 的广播。那么我们就可以拦截该广播
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                // 得到广播中的Extra
                val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                if (reason != null && mListener != null) {
                    if (SYSTEM_DIALOG_REASON_HOME_KEY == reason) {// 按下Home键
                        mListener!!.onHomePressed()
                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS == reason) {// 长按Home按键
                    }
                }
            }
        }
    }

    companion object {
        private const val SYSTEM_DIALOG_REASON_KEY = "reason"
        private const val SYSTEM_DIALOG_REASON_HOME_KEY = "home_key"
        private const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recent_apps"
    }
}
