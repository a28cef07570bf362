/*
 * Supplies the report rules for local drafts. Each draft is saved in its own directory under the
 * report draft root, keyed by the template's templateId. Stored JSON is parsed back into a
 * ReportTemplate with Gson.
 */
package com.jalvetec.design.editor.draft

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.google.gson.Gson
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import com.jalvetec.kt.module.router.creative.draft.DraftConvertAbleAdapter

/**
 * Open so that the copy and save adapters inherit the same storage path, id and parsing rules.
 */
open class BaseReportLocalDraftAdapter : BaseLocalDraftAdapter<ReportTemplate>, DraftConvertAbleAdapter<ReportTemplate> {
    override fun getDraftSavePath(draftId: String): String {
        return LhStorageManager.getDraftCommonSaveDirPath(LhStorageManager.META_REPORT_DRAFT_PATH, draftId)
    }

    override fun getDraftId(model: ReportTemplate): String {
        return model.templateId
    }

    override fun jsonToObj(json: String): ReportTemplate {
        return Gson().fromJson(json, ReportTemplate::class.java)
    }

    override fun draftTypeId(): Int {
        return 2
    }
}
