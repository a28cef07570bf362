/*
 * Adapts a binding callback to the adapter's holder-based bind signature. It hands the holder's
 * binding, position and item to the wrapped action.
 */
package com.jalvetec.kt.module.creative.editor.activity

import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class DetachVideoActivityVideoListBindForwarder( private val action:(binding:ViewBinding, position:Int, item:Any?)->Unit):Function3<ItemViewBindingRVAdapter.Holder<*>, Int,Any?,Unit>{
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, position: Int, item: Any?) {
        action.invoke(holder.binding,position,item)
    }

}
