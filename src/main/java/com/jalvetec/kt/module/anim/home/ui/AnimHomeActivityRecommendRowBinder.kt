/*
 * Binds the recommend row by filling its horizontal list with the row's recommends.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemRecommendBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal class AnimHomeActivityRecommendRowBinder(
        private val activity: AnimHomeActivity
) : (KtAnimHomeItemRecommendBinding, Int, AnimHomeType) -> Unit {

    override fun invoke(
            binding: KtAnimHomeItemRecommendBinding,
            position: Int, data: AnimHomeType
    ) {
        binding.rv.apply {
            isNestedScrollingEnabled = false
            // A new layout manager and adapter are set on every bind, so a reused row shows only
            // this row's recommends. Nested scrolling is off, so the inner list does not pass its
            // scrolls to the parent.
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = activity.newItemRecommendAdapter().apply {
                setItemData(data.recommends)
            }
        }
    }

}
