/*
 * Moves the guide line by setting its bottom margin to the given height h. Layout params without
 * margins are skipped, and so is an h equal to the current margin, so requestLayout runs only on a
 * real change.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.view.ViewGroup
import com.jalvetec.xlog.JalvetecLogger

class MineLibFragmentGuideLineAdjuster(private val fragment: MineLibFragment):(Int) -> Unit {
    override fun invoke(h: Int) {
        val layoutParams = fragment.layout.fragmentCreativeMineGuideLine1.layoutParams
        if (layoutParams !is ViewGroup.MarginLayoutParams) return
        if (layoutParams.bottomMargin == h) return
        JalvetecLogger.i("调整了高度 $h")
        layoutParams.bottomMargin = h
        fragment.layout.fragmentCreativeMineGuideLine1.requestLayout()
    }

}
