package com.jalvetec.design.editor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.meta.R

/** The category names above the AI template sheet's list (written from its caller, AiTemplateBottomDialog). */
class MetaTemplateCategoryAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.d_item_meta_template_category) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_category_name, item)
    }
}
