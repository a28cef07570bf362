/*
 * Sizes each design template cell when its holder is created, using the layout params derived from
 * the constructor's SizeBean. All cells made by one creator therefore share that size.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplatePicBinding

internal class SpecialItemLayoutDesignTemplateHolderCreator(
    private val layout: SpecialItemLayout,
    private val sizeBean: TemplateData.SizeBean
) :
    Function3<KtHomeItemSpecialTemplatePicBinding, ViewGroup, ItemBindAdapter.Holder<TemplateData>, Unit> {
    override fun invoke(
        bind: KtHomeItemSpecialTemplatePicBinding,
        parent: ViewGroup,
        holder: ItemBindAdapter.Holder<TemplateData>
    ) {
        //根据数据确定什么尺寸
        bind.root.layoutParams = layout.getLayoutParamsWithSizeBean(sizeBean)
    }
}
