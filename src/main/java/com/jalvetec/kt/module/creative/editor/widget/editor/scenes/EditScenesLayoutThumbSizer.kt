/*
 * Sizes a scene item's thumbnail view from the project orientation when the item view is created.
 * The holder argument is not used.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter.Holder
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

internal object EditScenesLayoutThumbSizer : (ItemCreativeScenesLayoutBinding, Holder<ItemCreativeScenesLayoutBinding>) -> Unit {
    override fun invoke(binding: ItemCreativeScenesLayoutBinding, holder: Holder<ItemCreativeScenesLayoutBinding>) {
        val thumb = binding.ivCreativeScenesThumb
        // The cast requires the thumbnail's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        val params = thumb.layoutParams as ConstraintLayout.LayoutParams
        // Vertical gives a 68x121 dp box, close to 9:16. Otherwise the box is 100x56 dp, close to
        // 16:9.
        if (SceneEntitySetMgr.isVertical()) {
            params.width = getDpInt(68f)
            params.height = getDpInt(121f)
        } else {
            params.width = getDpInt(100f)
            params.height = getDpInt(56f)
        }
        // Reassigning layoutParams makes the view request a layout with the new size.
        thumb.layoutParams = params
    }
}
