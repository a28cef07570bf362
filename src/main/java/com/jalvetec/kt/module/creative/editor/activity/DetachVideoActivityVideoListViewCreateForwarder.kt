/*
 * Adapts a view-creation callback to the adapter's single-holder signature. The action receives
 * both the typed ItemVideoDetachLayoutBinding and the holder itself, so it can set up row views
 * and keep the holder.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemVideoDetachLayoutBinding

class DetachVideoActivityVideoListViewCreateForwarder( private val action:(binding:ItemVideoDetachLayoutBinding, holder: ItemViewBindingRVAdapter.Holder<ItemVideoDetachLayoutBinding>)->Unit):Function1<ItemViewBindingRVAdapter.Holder<ItemVideoDetachLayoutBinding>,Unit>{
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemVideoDetachLayoutBinding>) {
        action.invoke(holder.binding,holder)
    }

}
