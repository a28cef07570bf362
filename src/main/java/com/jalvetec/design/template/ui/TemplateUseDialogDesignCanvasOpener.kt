package com.jalvetec.design.template.ui

import com.jalvetec.laihuacommon.ext.navigation
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

// Opens the design canvas, with the template file when one is available
internal class TemplateUseDialogDesignCanvasOpener(
    private val templateId: String,
    private val dialog: TemplateUseDialog,
    private val categoryIds: CategoryIds
) : (String?) -> Unit {
    override fun invoke(filePath: String?) {
        // Both null and empty count as no file; only then is the canvas opened blank, after
        // tracking the create entry.
        if (!filePath.isNullOrEmpty()) {
            dialog.toDesignCanvas(filePath, templateId, categoryIds)
        } else {
            // Track the action
            SensorsTrackUtils.createlaiivaEntry(false, null, SensorsTrackUtils.createSource, templateId)
            // Navigate to design canvas
            navigation("/design_editor/DesignCanvasActivity")
        }
    }
}
