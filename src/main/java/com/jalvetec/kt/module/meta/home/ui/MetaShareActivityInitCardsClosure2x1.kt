package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareCardBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import java.util.concurrent.atomic.AtomicReference

/**
 * The card list and the measurement refs are handed to every CardBinder so all cards share one
 * size.
 */
internal class MetaShareActivityInitCardsClosure2x1(
    private val data: List<MetaRoleCardBean>,
    private val height: AtomicReference<Float?>,
    private val activity: MetaShareActivity,
    private val width: AtomicReference<Float?>
) : Function1<ItemManager<MetaRoleCardBean>, Unit> {

    override fun invoke(build: ItemManager<MetaRoleCardBean>) {
        build.setItemData(data)
        build.setItemDSLBuild<KtMetaHomeItemShareCardBinding> {
            setItemDataBuild(CardBinder(height, activity, width))
        }
    }
}
