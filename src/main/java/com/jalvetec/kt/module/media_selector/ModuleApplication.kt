/*
 * Module application that passes a KtModuleApp to BaseApplication and, once base startup finishes,
 * sets the logger's line-annotated print format.
 */
package com.jalvetec.kt.module.media_selector

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.xlog.JalvetecLogger

class ModuleApplication:BaseApplication(KtModuleApp()) {
     override fun onCreate() {
        super.onCreate()
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.LogWithLine)
    }
}
