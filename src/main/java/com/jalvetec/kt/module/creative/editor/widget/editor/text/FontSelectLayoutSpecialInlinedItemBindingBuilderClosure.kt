/*
 * A recycler adapter that creates each row holder by reflection. It calls the static
 * inflate(LayoutInflater, ViewGroup, Boolean) method of the given binding class, passing the
 * parent's inflater, the parent, and false so the row is not attached yet.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure(private val bindingClass: Class<*>) : ItemViewBindingRVAdapter<Any, ItemEditTextItemFontSelBinding>() {
    override fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding> {
        // Boolean::class.java resolves to the primitive boolean, which matches a generated inflate
        // signature.
        val result = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, parent.layoutInflater, parent, false)
        // The cast requires bindingClass to produce an ItemEditTextItemFontSelBinding; any other
        // type throws ClassCastException here.
        return ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>(result as ItemEditTextItemFontSelBinding)
    }
}
