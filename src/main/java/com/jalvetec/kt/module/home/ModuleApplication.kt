/*
 * Runs this module on its own: hands a KtModuleApp to the base application, then switches logging
 * to the format that includes line information.
 */
package com.jalvetec.kt.module.home

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.xlog.JalvetecLogger

class ModuleApplication : BaseApplication(KtModuleApp()) {

    override fun onCreate() {
        super.onCreate()
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.LogWithLine)
    }
}
