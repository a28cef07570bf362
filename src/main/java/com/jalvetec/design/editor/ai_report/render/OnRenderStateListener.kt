/*
 * Callback receiving each playback state change from the preview renderer.
 */
package com.jalvetec.design.editor.ai_report.render

import com.jalvetec.laihuabase.constants.PLAY_STATE

interface OnRenderStateListener {
    fun onStateChanged(newState: PLAY_STATE)
}
