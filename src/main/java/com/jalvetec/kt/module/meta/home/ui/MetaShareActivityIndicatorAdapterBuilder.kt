/*
 * Sets up the indicator adapter. It feeds in the same card list the card adapter uses, so there is
 * one dot per card, and binds each dot with CardIndicatorBinder.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareIndicatorBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean

internal class MetaShareActivityIndicatorAdapterBuilder(private val data: List<MetaRoleCardBean>, private val activity: MetaShareActivity) :
    Function1<ItemManager<Any>, Unit> {

    override fun invoke(build: ItemManager<Any>) {
        build.setItemData(data)
        build.setItemDSLBuild<KtMetaHomeItemShareIndicatorBinding> {
            // The item itself is unused by the binder; only the position matters.
            setItemDataBuild(CardIndicatorBinder(activity))
        }
    }
}
