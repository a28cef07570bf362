/*
 * Sets up the color-picker adapter. Each entry of colors becomes one item, bound by TinterBinder
 * and handled on tap by TinterClickHandler.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemTinterBinding

internal class MetaShareActivityTinterAdapterBuilder(
    private val colors: IntArray,
    private val activity: MetaShareActivity,
    private val middleColors: IntArray
) : Function1<ItemManager<Int>, Unit> {

    override fun invoke(build: ItemManager<Int>) {
        build.setItemData(colors.toList())
        build.setItemDSLBuild<KtMetaHomeItemTinterBinding> {
            // middleColors is indexed by the same position as colors, so it must be at least as
            // long.
            setItemDataBuild(TinterBinder(activity, middleColors))
            setItemClick(TinterClickHandler(activity))
        }
    }
}
