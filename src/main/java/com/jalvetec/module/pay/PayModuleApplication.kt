/*
 * Module application that passes a KtModuleApp to its base class and, after base setup runs,
 * selects the LogWithLine logger print format.
 */
package com.jalvetec.module.pay

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.xlog.JalvetecLogger

class PayModuleApplication : BaseApplication(KtModuleApp()) {
    override fun onCreate() {
        super.onCreate()
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.LogWithLine)
    }
}
