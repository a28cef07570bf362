/*
 * Pairs a template with a role action fixed at construction, so a template-only result takes the
 * same pair shape as the role-loading results.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData

internal class AiReportViewModelFallbackTemplatePairer(private val action: RoleWithActionBean) : (MetaAlTemplateData) -> Pair<MetaAlTemplateData, RoleWithActionBean> {
    override fun invoke(templateData: MetaAlTemplateData): Pair<MetaAlTemplateData, RoleWithActionBean> {
        return templateData to action
    }
}
