/*
 * Keeps a persisted flag saying whether the previous session crashed, and installs a process-wide
 * handler that turns an uncaught exception into a crash report shown by CrashLogActivity before
 * the process is killed. init reads the flag once at startup, so it needs SPUtils to be usable
 * first. setCrashStatus writes the flag for the next launch.
 */
package com.jalvetec.kt.module.base.utils

import android.app.Application
import android.content.Intent
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.ui.CrashLogActivity
import com.tencent.bugly.crashreport.CrashReport
import kotlin.system.exitProcess

object CrashUtil {
    private const val SP_KEY_CRASH_STATUS = "key_crash_status"

    private var mLastSessionCrash = false

    fun init() {
        mLastSessionCrash = SPUtils.getBoolean(SP_KEY_CRASH_STATUS, false)
        println("初始化CrashUtils，上一次是否崩溃" + mLastSessionCrash)
    }

    fun isLastCrash(): Boolean {
        println("上一次是否崩溃" + mLastSessionCrash + ",bugly " + CrashReport.isLastSessionCrash())
        return mLastSessionCrash
    }

    /**
     * Writing true only persists the flag for the next init; writing false also clears the
     * in-memory value at once.
     */
    fun setCrashStatus(isCrash: Boolean) {
        println("设置崩溃状态 $isCrash")
        SPUtils.putBoolean(SP_KEY_CRASH_STATUS, isCrash)
        if(!isCrash){
            mLastSessionCrash = false
        }
    }

    /**
     * Replaces the thread default handler; the handler installed before is not called.
     */
    @JvmStatic
    fun attachCrashHandler(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(application))
    }

    fun killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }

    fun getDeviceName(): String {
        return "${android.os.Build.MANUFACTURER}_${android.os.Build.MODEL}"
    }

    /**
     * Gathers brand, model, manufacturer, Android release with API level, app version name and
     * code, then the stack trace into one text. It starts CrashLogActivity in a fresh task with
     * that text as EXTRA_TEXT, then kills the process.
     */
    private class ExceptionHandler(val application: Application) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            val intent = Intent(application.applicationContext, CrashLogActivity::class.java)
            // CLEAR_TASK drops the crashed activities so the log screen starts alone in the new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            val buffer = StringBuffer()
            buffer.append("BRAND:").append(android.os.Build.BRAND)
            buffer.append("\n").append("MODEL:").append(android.os.Build.MODEL)
            buffer.append("\n").append("MANUFACTURER:").append(android.os.Build.MANUFACTURER)
            buffer.append("\n").append("Android:").append(android.os.Build.VERSION.RELEASE + " (API" + android.os.Build.VERSION.SDK_INT + ")")
            buffer.append("\n").append("App Version:").append(packageInfo.versionName + " (" + packageInfo.versionCode + ")")
            buffer.append("\n").append("错误日志").append("\n").append(e.stackTraceToString())
            intent.putExtra(Intent.EXTRA_TEXT, buffer.toString())
            application.startActivity(intent)
            killCurrentProcess()
        }
    }

}
