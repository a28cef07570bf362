/*
 * Sends the user to the business card editor through ARouter, carrying the template path, template
 * id, category ids and the given JSON. The class is itself a (Boolean, String) -> Unit, so it can
 * be passed anywhere that function type is expected. The Boolean picks between the two branches,
 * which build the same route with the same extras. The only difference is that the false branch
 * also adds enter_business_card_edit set to true.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.laihuapublic.entity.CategoryIds

// Opens the business card editor depending on whether user info exists
internal class TemplateUseDialogBusinessCardEditOpener(
    private val filePath: String?,
    private val templateId: String,
    private val dialog: TemplateUseDialog,
    private val categoryIds: CategoryIds
) : (Boolean, String) -> Unit {
    override fun invoke(hasUserInfo: Boolean, jsonTag: String) {
        // A receiver can tell the two cases apart only by whether the enter_business_card_edit
        // flag is present.
        if (hasUserInfo) {
            // Edit with user info
            ARouter.getInstance().build("/design_editor/BusinessCardEditActivity")
                .apply {
                    // filePath may be null and is put into the extras unchanged.
                    withString("extra_template_path", filePath)
                    withString("extra_template_tid", templateId)
                    withString("business_card_edit_json", jsonTag)
                    // templateDirection is read when invoke runs, not when the opener is built. If
                    // it is null, the int extra is left out rather than given a default value.
                    dialog.templateDirection?.let {
                        withInt("param_design_template_direction", it)
                    }
                    withParcelable("EXTRA_TEMPLATE_CATEGORY_IDS", categoryIds)
                }
                .navigation()
        } else {
            // Edit without user info
            ARouter.getInstance().build("/design_editor/BusinessCardEditActivity")
                .apply {
                    withString("extra_template_path", filePath)
                    withString("extra_template_tid", templateId)
                    dialog.templateDirection?.let {
                        withInt("param_design_template_direction", it)
                    }
                    // This flag is the only extra that the true branch does not send.
                    withBoolean("enter_business_card_edit", true)
                    withString("business_card_edit_json", jsonTag)
                    withParcelable("EXTRA_TEMPLATE_CATEGORY_IDS", categoryIds)
                }
                .navigation()
        }
    }
}
