/*
 * Starts the module's own application with a KtModuleApp and, after base startup, sets the
 * logger's printer format to LogWithLine.
 */
package com.jalvetec.kt.module.meta.home

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.xlog.JalvetecLogger

class ModuleApplication : BaseApplication(KtModuleApp()) {
    override fun onCreate() {
        super.onCreate()
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.LogWithLine)
    }

}
