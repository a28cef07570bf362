/*
 * Binds the template creative row. Its keywords wrap across lines through a FlexboxLayoutManager
 * with a new keyword adapter on each bind.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.google.android.flexbox.FlexboxLayoutManager
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

class AnimHomeActivityTemplateCreativeRowBinder(private val activity: AnimHomeActivity) : (KtAnimHomeItemTemplateCreativeBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(binding: KtAnimHomeItemTemplateCreativeBinding, position: Int, data: AnimHomeType) {
        binding.rv.itemStyleBuilder {
            // setItemDecoration gets false, and the flexbox manager is set before the adapter is
            // attached.
            setItemDecoration(false)
            itemStyle = FlexboxLayoutManager(activity)
        }
        binding.rv.adapter = activity.newItemKeywordAdapter().apply {
            setItemData(data.keywords)
        }
        // Nested scrolling is off, so the keyword list does not pass its scrolls to the page.
        binding.rv.isNestedScrollingEnabled = false
    }
}
