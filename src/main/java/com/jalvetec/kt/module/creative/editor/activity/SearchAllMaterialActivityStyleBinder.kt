/*
 * Binds a style row by storing the StyleData in the root view's tag, so code holding the view can
 * read the item back, and by showing its name; the index i is not used.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialStyleLayoutBinding
import com.jalvetec.kt.module.entity.http.common.StyleData

/**
 * 风格名称显示器
 */
internal object SearchAllMaterialActivityStyleBinder : (StyleData, Int, KtTemplateItemSearchMaterialStyleLayoutBinding) -> Unit {
    override fun invoke(d: StyleData, i: Int, view: KtTemplateItemSearchMaterialStyleLayoutBinding) {
        view.root.tag = d
        view.tvSearchStyleTitle.text = d.name
    }
}
