/*
 * Binds one color swatch. It marks the swatch selected when its position equals
 * activity.colorIndex, and draws the inner view with the item color plus the middleColors entry at
 * the same position. The first swatch has no top margin and each later one gets 16dp.
 */
package com.jalvetec.kt.module.meta.home.ui

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemTinterBinding

internal class TinterBinder(
    private val activity: MetaShareActivity,
    private val middleColors: IntArray
) : Function3<KtMetaHomeItemTinterBinding, Int, Int, Unit> {
    override fun invoke(binding: KtMetaHomeItemTinterBinding, pos: Int, color: Int) {
        binding.root.isSelected = activity.colorIndex == pos
        binding.ivInner.round(
            14f, color, 0.5f, middleColors[pos]
        )
        with(binding.root) {
            val lp = layoutParams as RecyclerView.LayoutParams
            lp.topMargin = if (pos == 0) 0 else getDpInt(16f)
            layoutParams = lp
        }
    }
}
