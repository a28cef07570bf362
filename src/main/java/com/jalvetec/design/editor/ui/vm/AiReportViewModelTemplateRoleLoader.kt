/*
 * Loads the role actions named by a template and pairs them with that template; a missing chartlet
 * id or chartlet type 0 falls back to the default role actions.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import io.reactivex.SingleSource

internal class AiReportViewModelTemplateRoleLoader(private val self: AiReportViewModel) : (MetaAlTemplateData) -> SingleSource<out Pair<MetaAlTemplateData, RoleWithActionBean>> {
    override fun invoke(templateData: MetaAlTemplateData): SingleSource<out Pair<MetaAlTemplateData, RoleWithActionBean>> {
        // Type 0 uses the default even when an id is present, and the null check covers the !!
        // below.
        return if(templateData.chartletId == null ||templateData.chartletType == 0){
            self.model.loadDefaultRoleActions()
        } else {
            self.model.loadRoleActions(templateData.chartletId!!, templateData.chartletType)
        }.map { templateData to it }
    }
}
