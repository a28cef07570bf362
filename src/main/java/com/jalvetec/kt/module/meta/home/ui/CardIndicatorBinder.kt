/*
 * Draws one indicator dot per card. The dot at activity.cardIndex is filled black and the others
 * get a second fixed color. Every dot except the first is spaced 10dp from its neighbour, so the
 * row starts flush.
 */
package com.jalvetec.kt.module.meta.home.ui

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareIndicatorBinding

internal class CardIndicatorBinder(private val activity: MetaShareActivity) :
    Function3<KtMetaHomeItemShareIndicatorBinding, Int, Any, Unit> {
    override fun invoke(binding: KtMetaHomeItemShareIndicatorBinding, pos: Int, item: Any) {
        with(binding.v) {
            // The color is read from activity.cardIndex at bind time, so the dots only change when
            // they are bound again.
            round(5f, if (activity.cardIndex == pos) Color.BLACK else Color.parseColor("#19000000"))
            val lp = layoutParams as RecyclerView.LayoutParams
            lp.leftMargin = if (pos == 0) 0 else getDpInt(10f)
            layoutParams = lp
        }
    }
}
