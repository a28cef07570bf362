/*
 * Callback receiving the render time, at most about once a second.
 */
package com.jalvetec.design.editor.ai_report.render

interface OnRenderTimeUpdateListener {
    fun onTimeUpdate(timeMs:Int)
}
