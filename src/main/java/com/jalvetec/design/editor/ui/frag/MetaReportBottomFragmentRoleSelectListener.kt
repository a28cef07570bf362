/*
 * Sets the chosen role-with-action bean on the current data source, if present, and then redraws
 * the canvas.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.RoleWithActionBean

internal class MetaReportBottomFragmentRoleSelectListener(
    private val fragment: MetaReportBottomFragment
) : (ArrayList<String>, RoleWithActionBean) -> Unit {
    override fun invoke(actions: ArrayList<String>, bean: RoleWithActionBean) {
        fragment.currentDataSource?.action = bean
        fragment.notifyCanvasUpdate()
    }
}
