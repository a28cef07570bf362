/*
 * Gives each style row a click handler that reads the row's StyleData from the root tag and passes
 * it to the activity's style display; the parent and holder go unused.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialStyleLayoutBinding
import com.jalvetec.kt.module.entity.http.common.StyleData

/**
 * 风格item点击处理器
 */
internal class SearchAllMaterialActivityStyleClickBinder(
        private val activity: SearchAllMaterialActivity
): (ViewGroup, KtTemplateItemSearchMaterialStyleLayoutBinding, AcrobatBindAdapter.AcrobatBindViewHolder<StyleData>) -> Unit {
    /**
     * The listener reads its data from the root tag, so it follows whatever row is bound later.
     */
    override fun invoke(parent: ViewGroup, view: KtTemplateItemSearchMaterialStyleLayoutBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<StyleData>) {
        view.root.setOnClickListener {
            // The cast depends on the style binder having set the root tag before any click.
            val curData: StyleData = it.tag as StyleData
            activity.handleStyleShow(curData)
        }
    }
}
