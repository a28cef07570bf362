/*
 * Passes each application lifecycle callback to every module registered through init, in the order
 * they were registered. Before init, each callback does nothing because the list is empty.
 */
package com.jalvetec.framework.module

import android.content.Context

object ModuleAppManager : IModuleApp {

    private val apps: ArrayList<IModuleApp> by lazy{ ArrayList<IModuleApp>() }

    /**
     * Skips modules already in the list (compared by equals), so repeated calls only add new
     * modules and never remove any.
     */
    fun init(moduleApps: Array<out IModuleApp>) {
        moduleApps.forEach {
            if (!apps.contains(it)) {
                apps.add(it)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        apps.forEach {
            it.attachBaseContext(base)
        }
    }

    override fun onCreate() {
        apps.forEach {
            it.onCreate()
        }
    }

    override fun onTerminate() {
        apps.forEach {
            it.onTerminate()
        }
    }

    override fun onInitSDK() {
        apps.forEach {
            it.onInitSDK()
        }
    }

    override fun onInitSDKFromHomePage() {
        apps.forEach {
            it.onInitSDKFromHomePage()
        }
    }

    override fun onLowMemory() {
        apps.forEach {
            it.onLowMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        apps.forEach {
            it.onTrimMemory(level)
        }
    }

}
