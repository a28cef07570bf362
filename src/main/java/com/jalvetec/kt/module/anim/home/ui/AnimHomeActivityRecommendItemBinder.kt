/*
 * Binds one recommended template in the horizontal recommend list: its margins, a rounded cover
 * with a placeholder, and the title.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemRecommendItemBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

internal class AnimHomeActivityRecommendItemBinder(
    private val activity: AnimHomeActivity,
    private val manager: ItemManager<TemplateData>
) : (KtAnimHomeItemRecommendItemBinding, Int, TemplateData) -> Unit {
    override fun invoke(
        binding: KtAnimHomeItemRecommendItemBinding,
        index: Int,
        data: TemplateData
    ) {
        binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
            // Every item gets a 16dp start margin and only the last one a 16dp end margin. Items
            // are therefore 16dp apart, and the row ends 16dp from both edges.
            marginStart = getDpInt(16F)
            marginEnd = if (index == manager.getItemCount() - 1) getDpInt(16F) else 0
        }

        // The cover is cropped to the center with a 5.5 corner radius. The same placeholder shows
        // while loading and on error.
        loadRoundImgCenterCrop(activity,
            data.thumbnailUrl,
            binding.iv,
            radius = 5.5F,
            errorResId = R.drawable.bg_placeholder,
            placeResId = R.drawable.bg_placeholder
        )
        binding.tv.text = data.title
    }
}
