/*
 * Binds only the favorite badge of a material item. Because it takes payloads, it can serve as a
 * partial-update binder. The collection icon is shown exactly when favorites is non-null, and
 * position and payloads are ignored.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object MaterialListFragmentFavoriteBadgeBinder :
    (TemplateData, Int, KtTemplateItemMaterialListBinding, List<Any>) -> Unit {
    override fun invoke(
        t: TemplateData,
        position: Int,
        binding: KtTemplateItemMaterialListBinding,
        payloads: List<Any>
    ) {
        binding.itemMaterialCollectionImg.setVisible(t.favorites != null)
    }
}
