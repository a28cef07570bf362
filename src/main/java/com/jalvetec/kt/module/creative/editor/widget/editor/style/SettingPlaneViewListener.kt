/*
 * Declares the two callbacks that a settings page receives when it opens and when it closes.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

/**
 * vp页打开、关闭回调
 */
interface SettingPlaneViewListener {
    fun onPageOpen()
    fun onPageClose()
}
