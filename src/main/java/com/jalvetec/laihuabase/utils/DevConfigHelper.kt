/*
 * Keeps one in-memory DevConfig of developer switches, loaded by makeInit from the JSON stored
 * under CONFIG_KEY through ConfigUtils and written back by saveDevConfig. makeInit must run first:
 * until then every getter returns false or 0 and every setter returns without effect. Only the
 * runtime-log, dev-status and hardware-acceleration setters save at once. The other setters change
 * memory only, so their values are kept only if saveDevConfig is called afterwards.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.local.dev.DevConfig
import java.util.concurrent.atomic.AtomicBoolean

object DevConfigHelper {

    private const val CONFIG_KEY = "develop_config"
    /**
     * Lateinit, so it is read only behind the isInit guard; reading it before makeInit would
     * throw.
     */
    private lateinit var mConfig: DevConfig
    private val isInit = AtomicBoolean(false)

    private fun isInit(): Boolean = isInit.get()

    private fun printWithoutMaster(msg: String) {
        if (!"origin/master".contains("master")) {
            println("开发选项 $msg")
        }
    }

    fun makeInit() {
        // A parse exception is caught and handled the same way as absent data.
        val json = try {
            ConfigUtils.getJson(CONFIG_KEY, DevConfig::class.java)
        } catch (e: Exception) {
            printWithoutMaster("解析开发配置失败 " + e.localizedMessage)
            e.printStackTrace()
            null
        }
        printWithoutMaster("获取到的开发配置 $json")
        // Missing or unreadable config falls back to a fresh DevConfig; a repeat call reloads from
        // storage and drops unsaved in-memory changes.
        mConfig = json ?: DevConfig()
        // Set only after mConfig is assigned, so a caller that sees true never reaches the
        // uninitialized lateinit.
        isInit.set(true)
        printWithoutMaster("初始化配置 $mConfig，${isInit.get()}")
    }

    fun saveDevConfig() {
        // Before init nothing is written, so the stored config cannot be replaced from here by
        // unloaded state.
        if (isInit()) ConfigUtils.putJson(CONFIG_KEY, mConfig)
    }

    /**
     * 获取开发选项状态
     */
    fun isEnable(): Boolean {
        if (!isInit()) return false
        return mConfig.enableDev
    }

    fun isEnableCrashAlert(): Boolean {
        if (!isInit()) return false
        return mConfig.use_crash_alert
    }

    fun setEnableCrashAlert(enable: Boolean) {
        if (!isInit()) return
        mConfig.use_crash_alert = enable
    }

    fun isEnableOOMMonitor(): Boolean {
        if (!isInit()) return false
        return mConfig.enableOOMMonitor
    }

    fun setEnableOOMMonitor(enable: Boolean) {
        if (!isInit()) return
        mConfig.enableOOMMonitor = enable
    }

    fun isEnableRuntimeLog(): Boolean {
        if (!isInit()) return false
        return mConfig.runtime_logger
    }

    fun setEnableRuntimeLog(enable: Boolean) {
        if (!isInit()) return
        mConfig.runtime_logger = enable
        // Saves immediately, unlike the crash-alert, OOM, strict-mode, server-type and debug
        // setters.
        saveDevConfig()
    }

    fun isEnableStrictMode(): Boolean {
        if (!isInit()) return false
        return mConfig.strict_mode
    }

    fun setEnableStrictMode(enable: Boolean) {
        if (!isInit()) return
        mConfig.strict_mode = enable
    }

    fun getServerType(): Int {
        // Returns 0 before init, whatever value is stored.
        if (!isInit()) return 0
        return mConfig.serverType
    }

    fun setServerType(type: Int) {
        if (!isInit()) return
        mConfig.serverType = type
    }

    /**
     * 提示开发选项
     */
    fun tipInDebugMode() {
        if (!isInit()) return
        if (isEnable()) {
            ToastUtils.show("已开启过调试选项")
        }
    }

    fun toggleDevStatus(enable: Boolean) {
        if (!isInit()) return
        mConfig.enableDev = enable
        saveDevConfig()
    }

    /**
     * 是否启用硬件加速（开发选项）
     */
    fun enableHWAcceleration(): Boolean {
        if (!isInit()) return false
        return mConfig.use_hw_acceleration
    }

    fun setEnableHWAcceleration(enable: Boolean) {
        if (!isInit()) return
        mConfig.use_hw_acceleration = enable
        saveDevConfig()
    }

    fun isEnableVideoEditorDebug(): Boolean {
        if (!isInit()) return false
        return mConfig.video_editor_debug
    }

    fun setEnableVideoEditorDebug(enable: Boolean) {
        if (!isInit()) return
        mConfig.video_editor_debug = enable
    }

    fun isEnableAIPPTDebug(): Boolean {
        if (!isInit()) return false
        return mConfig.ai_ppt_debug
    }

    fun setEnableAIPPTDebug(enable: Boolean) {
        if (!isInit()) return
        mConfig.ai_ppt_debug = enable
    }
}
