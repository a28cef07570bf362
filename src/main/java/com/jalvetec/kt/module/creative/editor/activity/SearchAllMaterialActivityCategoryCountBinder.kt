/*
 * Refreshes only a category row's count badge, using the same three-way rule as the full category
 * bind so both paths look alike; the position and payloads are ignored.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialCategoryLayoutBinding

/**
 * 分类数量更新器
 */
internal object SearchAllMaterialActivityCategoryCountBinder : (CATEOGRY, Int, KtTemplateItemSearchMaterialCategoryLayoutBinding, List<Any>) -> Unit {
    /**
     * Payload rebind that refreshes only the count badge, leaving colours, title and child rows
     * untouched.
     */
    override fun invoke(d: CATEOGRY, i: Int, view: KtTemplateItemSearchMaterialCategoryLayoutBinding, payloads: List<Any>) {
        // Zero or negative counts hide the badge.
        if (d.count <= 0) {
            view.tvSearchMaterialCount.setVisible(false)
        } else if (d.count >= 99) {
            view.tvSearchMaterialCount.setVisible(true)
            // The test is >= 99, so exactly 99 also shows "99+", as does 150; the extra padding
            // fits the wider text.
            view.tvSearchMaterialCount.text = "99+"
            view.tvSearchMaterialCount.setPadding(ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f), ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f))
        } else {
            view.tvSearchMaterialCount.setVisible(true)
            view.tvSearchMaterialCount.text = "${d.count}"
            // Padding is reset because a recycled view may still carry the "99+" padding.
            view.tvSearchMaterialCount.setPadding(0, 0, 0, 0)
        }
    }
}
