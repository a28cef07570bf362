package com.jalvetec.framework.module

import android.app.Application
import android.content.Context

/**
 * A module's share of the Application lifecycle: BaseApplication hands each one the application
 * (init) and then fans its callbacks out to them. Every callback does nothing unless overridden.
 */
abstract class BaseModuleApp : IModuleApp {

    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }

    override fun attachBaseContext(base: Context) {}

    override fun onCreate() {}

    override fun onTerminate() {}

    override fun onInitSDK() {}

    override fun onInitSDKFromHomePage() {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}
}
