/*
 * Adapts a payload-aware bind callback to the adapter's holder-based signature. It forwards the
 * holder's binding with the position, the item and the payload list, each unchanged, to the
 * wrapped action.
 */
package com.jalvetec.kt.module.creative.editor.activity

import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class DetachVideoActivityVideoListPayloadBindForwarder( private val action:(binding:ViewBinding, position:Int, item:Any?, payloads:MutableList<Any?>)->Unit):Function4<ItemViewBindingRVAdapter.Holder<*>, Int,Any?,MutableList<Any?>,Unit>{
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, position: Int, item: Any?, payloads: MutableList<Any?>) {
        action.invoke(holder.binding,position,item,payloads)
    }

}
