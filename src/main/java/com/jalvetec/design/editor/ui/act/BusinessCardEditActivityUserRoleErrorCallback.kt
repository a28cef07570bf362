/*
 * Fallback for when loading the user role fails. It fetches the card action for a known role id,
 * dismisses the loading view after a delay and shows the bottom controls.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.ui.utils.VirtualRoleUtils

internal class BusinessCardEditActivityUserRoleErrorCallback(
        private val activity: BusinessCardEditActivity,
        private val templateData: TemplateData)
    : () -> Unit {

    override fun invoke() {
        activity.mRoleID?.let {
            activity.getBusinessCardAction(it)
        }
        activity.binding.loadingCanvasView.delayDismiss(900)
        activity.showBottomControl()
        // Action type 0 falls back to the template's role image.
        if (activity.actionType == 0) {
            activity.loadUserRole(VirtualRoleUtils.finRoleImage(templateData))
        }
    }
}
