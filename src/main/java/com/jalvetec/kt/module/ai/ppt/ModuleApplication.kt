/*
 * Starts the module as a standalone app around KtModuleApp and sets the logger's printer format
 * once base startup has finished.
 */
package com.jalvetec.kt.module.ai.ppt

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.xlog.JalvetecLogger

class ModuleApplication : BaseApplication(KtModuleApp()) {
    override fun onCreate() {
        super.onCreate()
        JalvetecLogger.printerFormat = JalvetecLogger.PrinterFormat.LogWithLine
    }
}
