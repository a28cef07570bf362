/*
 * Passes a file path, which may be null, together with the stored template id and category ids to
 * the dialog's toBusinessCardActivity. The call is posted to the UI thread of the dialog's
 * activity, so invoke may be called from a background thread.
 */
package com.jalvetec.design.template.ui

import com.jalvetec.laihuapublic.entity.CategoryIds

// Opens the business card activity on the UI thread
internal class TemplateUseDialogBusinessCardOpener(
    private val dialog: TemplateUseDialog,
    private val templateId: String,
    private val categoryIds: CategoryIds
) : (String?) -> Unit {
    override fun invoke(filePath: String?) {
        dialog.requireActivity().runOnUiThread {
            dialog.toBusinessCardActivity(filePath, templateId, categoryIds)
        }
    }
}
