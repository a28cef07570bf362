/*
 * Receives each repeated trigger while a LongClickTouchListener press is held.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.view.View

/**
 * 长按监听
 */
interface LongTouchListener {
    fun  onTrigger(v:View)
}
