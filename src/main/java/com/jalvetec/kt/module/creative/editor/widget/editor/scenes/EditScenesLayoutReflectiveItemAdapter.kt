/*
 * Builds scene item holders by calling the binding class's generated inflate method through
 * reflection, then wrapping the ItemCreativeScenesLayoutBinding in the base adapter's Holder.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter.Holder
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

/**
 * Any class whose inflate returns something other than ItemCreativeScenesLayoutBinding fails the
 * cast when a holder is created.
 */
class EditScenesLayoutReflectiveItemAdapter(private val bindingClass: Class<*>) : ItemViewBindingRVAdapter<Any, ItemCreativeScenesLayoutBinding>(){
    override fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): ItemViewBindingRVAdapter.Holder<ItemCreativeScenesLayoutBinding> {
        // Reflectively calls the static inflate(LayoutInflater, ViewGroup, Boolean) of the given
        // binding class, so that class must declare it or getMethod throws.
        val binding = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, parent.getLayoutInflater(), parent, false) as ItemCreativeScenesLayoutBinding
        // attachToParent was false, so the new item view is not yet in parent; the RecyclerView
        // adds it itself.
        return ItemViewBindingRVAdapter.Holder(binding)
    }
}
