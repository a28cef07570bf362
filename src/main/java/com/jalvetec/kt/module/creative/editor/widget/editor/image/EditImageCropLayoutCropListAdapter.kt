/*
 * Creates crop-list item views by looking up, through reflection, the static
 * inflate(LayoutInflater, ViewGroup, Boolean) method of the binding class passed in. It wraps the
 * binding that method returns in the adapter's holder.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemCommonImageCropBinding

class EditImageCropLayoutCropListAdapter(
    private val bindingClass: Class<*>
) : ItemViewBindingRVAdapter<Any, ItemCommonImageCropBinding>() {

    override fun onCreateBindingViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding> {
        // getMethod throws NoSuchMethodException unless the class has a public inflate method with
        // exactly these parameter types.
        val mth = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // The receiver is null because inflate is static. The result must be an
        // ItemCommonImageCropBinding, or the cast throws ClassCastException.
        val binding = mth.invoke(null, parent.getLayoutInflater(), parent, false) as ItemCommonImageCropBinding
        return ItemViewBindingRVAdapter.Holder(binding)
    }

}
