/*
 * Sets up the app's loggers and keeps the LogInterceptor print flag in step with the runtime
 * logging switches.
 */
package com.jalvetec.laihuabase.utils

import android.app.Application
import com.jalvetec.business.http.interceptor.LogInterceptor
import com.jalvetec.cls.CLSLogger
import com.jalvetec.xlog.JalvetecLogger

object LogMgr {
    fun initLog(application: Application) {
        println("LogMgr , initLog:false")
        JalvetecLogger.initLogger(application, false, false)
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.Logger)
        // Printing starts off; setRuntimeLog or setEnable turns it on later.
        LogInterceptor.devSettingPrintLog = false
    }

    fun initCLS(application: Application) {
        CLSLogger.setIdentity(
                "YOUR_CLS_SECRET_ID",
                "YOUR_CLS_SECRET_KEY",
                "YOUR_CLS_TOPIC_ID",
                "https://ap-guangzhou.cls.tencentcs.com"
        )
        // Started only after setIdentity has supplied its credentials and endpoint.
        CLSLogger.start(application)
    }

    fun setRuntimeLog(enable: Boolean) {
        println("LogMgr , setRuntimeLog:$enable")
        // Switches the logger now but does not save the choice.
        JalvetecLogger.toggleLogger(enable)
        LogInterceptor.devSettingPrintLog = enable
    }

    fun setEnable(enable: Boolean) {
        println("LogMgr , setEnable:$enable")
        // Saves the choice through DevConfigHelper, which does nothing before its makeInit, and
        // leaves JalvetecLogger itself unchanged.
        DevConfigHelper.setEnableRuntimeLog(enable)
        LogInterceptor.devSettingPrintLog = enable
    }
}
