/*
 * Application that forwards each lifecycle callback to ModuleAppManager after calling super,
 * logging how long attach and create take. Module apps passed to the constructor are registered
 * with the manager and handed this application before any callback runs. Third-party SDK setup is
 * deferred to two explicit calls, and each one sets its own flag once the manager returns.
 */
package com.jalvetec.framework

import android.app.Application
import android.content.Context
import com.jalvetec.framework.module.BaseModuleApp
import com.jalvetec.framework.module.ModuleAppManager

abstract class BaseApplication constructor(vararg moduleApps: BaseModuleApp) : Application() {
    private val manager = ModuleAppManager
    var isSDKInInitialized: Boolean = false
        private set
    var isSDKFromHomePageInInitialized: Boolean = false
        private set

    /**
     * Runs during construction, before attachBaseContext, so modules receive this instance before
     * it has a base context.
     */
    init {
        manager.init(moduleApps)
        moduleApps.forEach {
            it.init(this)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        var nowTimeMillis = System.currentTimeMillis()
        manager.attachBaseContext(base)
        println("初始化BaseApplication attachBaseContext 耗时${System.currentTimeMillis() - nowTimeMillis}")
    }

    override fun onCreate() {
        super.onCreate()
        var nowTimeMillis = System.currentTimeMillis()
        manager.onCreate()
        println("初始化BaseApplication onCreate 耗时${System.currentTimeMillis() - nowTimeMillis}")
    }

    /**
     * 同意隐私政策, 开始初始化第三方SDK
     */
    fun initSDK() {
        println("同意隐私政策，开始初始化第三方SDK")
        manager.onInitSDK()
        // Set only after the manager returns, so a throwing module leaves the flag false.
        isSDKInInitialized = true
    }

    /**
     * 启动到主页, 开始初始化第三方SDK
     */
    fun onInitSDKFromHomePage() {
        println("启动到主页，开始初始化第三方SDK")
        manager.onInitSDKFromHomePage()
        isSDKFromHomePageInInitialized = true
    }

    override fun onTerminate() {
        super.onTerminate()
        manager.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        manager.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        manager.onTrimMemory(level)
    }
}
