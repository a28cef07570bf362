/*
 * Holds a time range, optional string data and a static flag.
 */
package com.jalvetec.design.editor.ai_report.render

class RenderParams(
        val startTimeMs: Long,
        val endTimeMs: Long,
        val data: String? = null,
        val isStatic: Boolean = false,
)
