/*
 * Keeps JalveTecAppManager.APP_FOREGROUND in step with the Lifecycle it observes, setting it true
 * on ON_START and false on ON_STOP.
 */
package com.jalvetec.laihuabase.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class JalveTecAppLifeObserver : LifecycleObserver {
    private val TAG = "JalveTecAppLifeObserver"

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        JalveTecAppManager.APP_FOREGROUND = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        JalveTecAppManager.APP_FOREGROUND = false
    }

}
