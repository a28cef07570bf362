package com.jalvetec.kt.module.entity.local.dev

/**
 *
 * @property enableDev Boolean
 * @property serverType Int
 * @property use_hw_acceleration Boolean
 * @property ai_ppt_debug Boolean
 * @property video_editor_debug Boolean
 * @property runtime_logger Boolean
 * @property strict_mode Boolean
 * @property use_crash_alert Boolean
 * @property enableOOMMonitor Boolean
 */
data class DevConfig(
    var enableDev: Boolean = false,
    var serverType: Int = 0,
    var use_hw_acceleration: Boolean = false,
    var ai_ppt_debug: Boolean = false,
    var video_editor_debug: Boolean = false,
    var runtime_logger: Boolean = false,
    var strict_mode: Boolean = false,
    var use_crash_alert: Boolean = true,
    var enableOOMMonitor: Boolean = false
)
