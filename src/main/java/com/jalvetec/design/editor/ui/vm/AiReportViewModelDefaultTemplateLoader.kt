/*
 * Loads the default template for one fixed direction and pairs it with the role action it is
 * given, shaped as a function returning a SingleSource.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import com.jalvetec.design.meta.bean.TemplateDirection
import io.reactivex.SingleSource

internal class AiReportViewModelDefaultTemplateLoader(
    private val self: AiReportViewModel,
    private val direction: TemplateDirection,
) : (RoleWithActionBean) -> SingleSource<out Pair<MetaAlTemplateData, RoleWithActionBean>> {
    override fun invoke(action: RoleWithActionBean): SingleSource<out Pair<MetaAlTemplateData, RoleWithActionBean>> {
        // The action is carried through unchanged, so the result holds both the template and the
        // role.
        return self.model.loadDefaultTemplate(direction).map { it to action }
    }
}
