/*
 * Adds the template path, template id and category ids to a Postcard supplied by the caller, who
 * builds and navigates it. These three extras are the only ones added.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.facade.Postcard
import com.jalvetec.laihuapublic.entity.CategoryIds

// Fills the postcard for the design canvas
internal class TemplateUseDialogDesignCanvasExtrasFiller(
    private val filePath: String,
    private val templateId: String,
    private val categoryIds: CategoryIds
) : (Postcard) -> Unit {
    override fun invoke(card: Postcard) {
        // Unlike the business card openers, filePath is non-null here, so the path extra always
        // has a value.
        card.withString("extra_template_path", filePath)
        card.withString("extra_template_tid", templateId)
        card.withParcelable("EXTRA_TEMPLATE_CATEGORY_IDS", categoryIds)
    }
}
