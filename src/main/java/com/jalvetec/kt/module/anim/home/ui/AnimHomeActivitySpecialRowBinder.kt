/*
 * Binds the topic row. It builds a new horizontal list of the row's specials and sets the shared
 * more-link handler.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemSpecialBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal class AnimHomeActivitySpecialRowBinder(
        private val activity: AnimHomeActivity
) : (KtAnimHomeItemSpecialBinding, Int, AnimHomeType) -> Unit {

    override fun invoke(
            binding: KtAnimHomeItemSpecialBinding,
            position: Int, data: AnimHomeType
    ) {
        binding.rv.apply {
            isNestedScrollingEnabled = false
            // The layout manager and adapter are replaced on each bind, so a recycled row never
            // keeps an earlier row's topics.
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = activity.newItemSpecialAdapter().apply {
                setItemData(data.specials)
            }
        }
        binding.tvMore.click(AnimHomeActivitySpecialMoreClick)
    }

}
