/*
 * Binds one topic item in the horizontal special list: its edge margins, the category icon with a
 * placeholder, and a hidden text label.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemSpecialItemBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class AnimHomeActivitySpecialItemBinder(
    private val activity: AnimHomeActivity,
    private val manager: ItemManager<Category>
) : (KtAnimHomeItemSpecialItemBinding, Int, Category) -> Unit {
    override fun invoke(
        binding: KtAnimHomeItemSpecialItemBinding,
        index: Int,
        data: Category
    ) {
        binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
            // The first item starts 16dp in and later ones 12dp after the previous item. Only the
            // last gets a 16dp right margin, so gaps are 12dp and both row ends are 16dp.
            leftMargin = if (index == 0) getDpInt(16F) else getDpInt(12F)
            rightMargin = if (index == manager.getItemCount() - 1) getDpInt(16F) else 0
        }
        loadCommonImg(activity,
            data.iconUrl,
            binding.iv,
            errorResId = R.drawable.bg_placeholder, placeResId = R.drawable.bg_placeholder)
        // The text label is hidden on every bind, so only the icon shows.
        binding.tv.setVisible(false)
    }
}
