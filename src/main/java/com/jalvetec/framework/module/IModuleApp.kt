/*
 * Lifecycle callbacks that a feature module receives from the application and that
 * ModuleAppManager forwards, including a separate SDK setup run from the home page.
 */
package com.jalvetec.framework.module

import android.content.Context

interface IModuleApp {
    fun attachBaseContext(base: Context)
    fun onCreate()
    /**
     * 终止
     */
    fun onTerminate()
    /**
     * 初始化第三方
     */
    fun onInitSDK()
    /**
     *从主页面进行初始化第三方
     */
    fun onInitSDKFromHomePage()
    /**
     * 低内存
     */
    fun onLowMemory()
    /**
     * TrimMemory
     */
    fun onTrimMemory(level: Int)
}
