/*
 * Reuses the report storage rules for copying, and gives a copied ReportTemplate its new id by
 * overwriting templateId, which getDraftId then reads.
 */
package com.jalvetec.design.editor.draft

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter

class MetaReportDraftCopyImpl : BaseReportLocalDraftAdapter(), DraftCopyAdapter<ReportTemplate> {
    override fun setDraftId(model: ReportTemplate, newDraftId: String) {
        model.templateId = newDraftId
    }
}
