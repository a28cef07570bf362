/*
 * Hides the thumbnail scroll tip on its first touch and removes itself as the listener, so the tip
 * is dismissed once.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.PublishThumbnailScrollTipsLayoutBinding

internal class PublishActivityScrollTipsTouchListener(private val tipsBinding: PublishThumbnailScrollTipsLayoutBinding) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        tipsBinding.vThumbnailScrollTips.setOnTouchListener(null)
        tipsBinding.groupThumbnailScrollTips.setVisible(false)
        // Returning true consumes the touch that dismissed the tip.
        return true
    }
}
