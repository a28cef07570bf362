/*
 * Creates view holders for a list whose rows use ItemVideoDetachLayoutBinding. It inflates each
 * row through a binding class passed in at construction, and calls that class by reflection.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemVideoDetachLayoutBinding

class DetachVideoActivityVideoListAdapter(
        private val binding: Class<*>
) : ItemViewBindingRVAdapter<Any, ItemVideoDetachLayoutBinding>(){

    /**
     * The inflate call is static, so the receiver is null. It passes false so the RecyclerView
     * attaches the row itself. If the class lacks that inflate signature, getMethod throws. If it
     * returns another binding type, the cast throws.
     */
    override fun onCreateBindingViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewBindingRVAdapter.Holder<ItemVideoDetachLayoutBinding> {
        // Inflate through the binding class's static inflate(LayoutInflater, ViewGroup, boolean)
        val dataBinding = binding.getMethod("inflate",LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, parent.layoutInflater, parent, false) as ItemVideoDetachLayoutBinding
        return ItemViewBindingRVAdapter.Holder(dataBinding)
    }

}
