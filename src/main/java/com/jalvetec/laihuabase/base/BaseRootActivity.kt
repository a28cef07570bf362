/*
 * Base activity for the main business pages that wraps its context in a Chinese locale and shows
 * in-app global notifications while in the foreground. A notify view is created in onCreate and
 * released in onDestroy. Between onResume and onPause a receiver listens for the global notify
 * action, and each matching broadcast shows the bean it carries. Pausing also hides any
 * notification still on screen.
 */
package com.jalvetec.laihuabase.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.event.InAppGlobalNotifyBean
import com.jalvetec.laihuabase.utils.LanguageContextWrapper
import com.jalvetec.laihuabase.widget.InAppNotifyViewView
import com.jalvetec.utils.StickyBroadcastManager
import com.jalvetec.xlog.JalvetecLogger

import java.util.Locale

/**
 * 主业务模块页面基类
 */
abstract class BaseRootActivity : AppCompatActivity() {

    private var inAppNotifyViewView: InAppNotifyViewView? = null
    /**
     * When the app reports the Vinabot shell, the context passes through unchanged; otherwise a
     * non-null context is wrapped with Locale.CHINA, and a null one stays null.
     */
    override fun attachBaseContext(newBase: Context?) {
        //vinabot壳子不修改语言
        val base2 = if (KtModuleApp.getInstance().isVinabotShell()) {
            newBase
        } else {
            newBase?.let { LanguageContextWrapper.wrap(it, Locale.CHINA) }
        }
        super.attachBaseContext(base2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inAppNotifyViewView = InAppNotifyViewView(this)
    }

    override fun onResume() {
        super.onResume()
        StickyBroadcastManager.registerReceiver(
            this,
            inAppGlobalNotifyEventReceiver,
            IntentFilter("com.jalvetec.base.ACTION_IN_APP_GLOBAL_NOTIFY")
        )
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(inAppGlobalNotifyEventReceiver)
        //移除通知栏
        removeNotificationView()
    }

    private val inAppGlobalNotifyEventReceiver: BroadcastReceiver = object :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.jalvetec.base.ACTION_IN_APP_GLOBAL_NOTIFY") {
                // The sticky broadcast is cleared as soon as a matching intent arrives, before the
                // payload is checked, so it is cleared even when no usable data follows.
                StickyBroadcastManager.clearStickyBroadcast()
                val parcelableExtra = intent.getParcelableExtra<Parcelable>("data")
                // A missing extra, or one of another type, becomes null here; it is logged and
                // then ignored.
                val data = parcelableExtra as? InAppGlobalNotifyBean
                 JalvetecLogger.d("收到应用内通知 $data")
                if (data != null) {
                    showNotificationView(data)
                }
            }
        }
    }

    /**
     * Hides any current notification before showing the new bean, so a new notification replaces
     * the one on screen.
     */
    fun showNotificationView(bean: InAppGlobalNotifyBean) {
        JalvetecLogger.d("调用showNotificationView ${inAppNotifyViewView != null},${javaClass.simpleName}")
        inAppNotifyViewView?.hide()
        inAppNotifyViewView?.show(bean)
    }

    private fun removeNotificationView() {
        inAppNotifyViewView?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the reference dropped, later showNotificationView or removeNotificationView calls
        // do nothing.
        inAppNotifyViewView = null
    }
}
