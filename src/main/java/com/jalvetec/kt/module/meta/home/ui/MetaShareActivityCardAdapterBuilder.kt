/*
 * Sets up the card list adapter by giving its ItemManager the card beans and a binder that fills
 * each share-card binding. The same width and height holders are handed to every CardBinder it
 * creates, so the size cached by one bind is seen by all later binds.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareCardBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import kotlin.jvm.internal.Ref

internal class MetaShareActivityCardAdapterBuilder(
    private val data: List<MetaRoleCardBean>,
    private val height: Ref.FloatRef,
    private val activity: MetaShareActivity,
    private val width: Ref.FloatRef
) : Function1<ItemManager<MetaRoleCardBean>, Unit> {

    override fun invoke(build: ItemManager<MetaRoleCardBean>) {
        build.setItemData(data)
        build.setItemDSLBuild<KtMetaHomeItemShareCardBinding> {
            setItemDataBuild(CardBinder(height, activity, width))
        }
    }
}
