/*
 * Application class that hands three module app objects to BaseApplication. It initialises
 * PageRecord after the base onCreate and applies the app language once the base context is
 * attached.
 */
package com.jalvetec.combination.application

import android.content.Context
import com.jalvetec.design.combination.DesignModuleApp
import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.unclassed.app.UnclassedModuleApp
import com.jalvetec.utils.LanguageManager
import com.jalvetec.utils.PageRecord

class JalvetecApplication : BaseApplication(KtModuleApp(), UnclassedModuleApp(),
    DesignModuleApp()
) {

    override fun onCreate() {
        super.onCreate()
        PageRecord.init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super, so the base context already exists when the language is applied.
        LanguageManager.updateAppLanguage(this)
    }

}
