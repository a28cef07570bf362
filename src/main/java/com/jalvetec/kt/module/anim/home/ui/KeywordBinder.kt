/*
 * Binds one recommended tag to a keyword item: the tag name becomes the label, and the start
 * margin depends on the item's position.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeItemKeywordBinding
import com.jalvetec.kt.module.entity.local.creative.RecommendTag

internal object KeywordBinder : (KtAnimHomeItemTemplateCreativeItemKeywordBinding, Int, RecommendTag) -> Unit {
    override fun invoke(binding: KtAnimHomeItemTemplateCreativeItemKeywordBinding, position: Int, data: RecommendTag) {
        binding.root.run {
            layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                // The first item gets no start margin and later ones get 8dp, so spacing appears
                // only between items; reassigning layoutParams makes the view apply the change.
                marginStart = if (position == 0) 0 else getDpInt(8f)
            }
        }
        binding.tvKeyword.text = data.name
    }
}
