/*
 * Binds one item of the tab row. A tab counts as selected when its index equals the activity's
 * mTabIndex. A selected tab shows its icon and background and gets the larger label in the
 * selected colour. Both colours are fixed when the binder is built.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.util.TypedValue
import androidx.annotation.ColorInt
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiTabBinding

internal class MetaStaticEmojiActivityTabBinder(
        private val activity: MetaStaticEmojiActivity,
        @ColorInt private val selectedColor: Int,
        @ColorInt private val normalColor: Int
) : (KtMetaHomeItemStaticEmojiTabBinding, Int, MetaStaticEmojiActivity.Tab) -> Unit {

    override fun invoke(itemBinding: KtMetaHomeItemStaticEmojiTabBinding, index: Int, item: MetaStaticEmojiActivity.Tab) = itemBinding.run {
        // Selection is read when the item is bound, so a change to mTabIndex shows only after the
        // item is bound again.
        val isSelected = activity.mTabIndex == index
        iv.run {
            setVisible(isSelected)
            setImageResource(item.icon)
        }
        ivBg.setVisibleOrInvisible(isSelected)
        tv.run {
            // Sizes go through getDp and are applied as raw pixels: 16 before conversion when
            // selected, 14 otherwise.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (isSelected) 16f.getDp() else 14f.getDp())
            setTextColor(if (isSelected) selectedColor else normalColor)
            text = item.text
        }
        // The expression body must yield Unit to match the function type, so the run block ends
        // with Unit.
        Unit
    }
}
