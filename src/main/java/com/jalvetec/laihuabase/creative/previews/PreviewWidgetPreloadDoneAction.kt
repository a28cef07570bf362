/*
 * Run when the preload finishes: logs the milliseconds since t1, then starts the animator and, if
 * the widget has sound enabled, its sound renderer.
 */
package com.jalvetec.laihuabase.creative.previews

import android.animation.ValueAnimator

import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.functions.Action

internal class PreviewWidgetPreloadDoneAction (private val animator:ValueAnimator,private val t1:Long, private val widget: PreviewWidget):
    Action {
    override fun run() {
        JalvetecLogger.d("preload耗时${System.currentTimeMillis() - t1}毫秒")
        animator.start()
        if (widget.enableSound) {
            widget.soundRenderer?.start()
        }
    }

}
