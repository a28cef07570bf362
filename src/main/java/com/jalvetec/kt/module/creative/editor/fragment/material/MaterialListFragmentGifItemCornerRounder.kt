/*
 * Rounds the root view of each GIF item when the adapter invokes it with the parent, binding and
 * view holder; only the binding is used, so parent and holder do not matter.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object MaterialListFragmentGifItemCornerRounder : (
    ViewGroup,
    KtTemplateItemMaterialListBinding,
    AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>
) -> Unit {
    override fun invoke(
        parent: ViewGroup,
        binding: KtTemplateItemMaterialListBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>
    ) {
        // Every item gets the same fixed radius, whatever its position or data.
        binding.root.round(8f)
    }
}
