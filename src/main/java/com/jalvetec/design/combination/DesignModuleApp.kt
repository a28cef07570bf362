/*
 * Module application hook that prepares the router and then design startup.
 */
package com.jalvetec.design.combination

import android.content.Context
import com.jalvetec.framework.module.BaseModuleApp
import com.jalvetec.kt.module.router.core.ARouterManager

class DesignModuleApp : BaseModuleApp() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so the router is ready before DesignInit.
        ARouterManager.init(application)
    }

    override fun onCreate() {
        super.onCreate()
        DesignInit.init(application)
    }
}
