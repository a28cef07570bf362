/*
 * Creates row holders for a RecyclerView by inflating the binding class passed in at construction
 * through reflection, then wrapping the result in the base adapter's holder.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewAnimListAdapter(
    private val bindingClass: Class<*>
) : ItemViewBindingRVAdapter<Any, ItemEditAnimLayoutBinding>() {

    override fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding> {
        // Calls the static inflate(LayoutInflater, ViewGroup, Boolean) with a null receiver and
        // attachToParent false, since RecyclerView attaches rows itself; a class without that
        // method throws NoSuchMethodException, and any other return type fails the cast.
        val binding = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, parent.layoutInflater, parent, false) as ItemEditAnimLayoutBinding
        return ItemViewBindingRVAdapter.Holder(binding)
    }
}
