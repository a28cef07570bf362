/*
 * Stores the user role's ids and action type on the activity, starts a role download when both url
 * and sid exist, then loads the role image.
 */
package com.jalvetec.design.editor.ui.act

internal class BusinessCardEditActivityUserRoleCallback(
        private val activity: BusinessCardEditActivity)
    : (String?, String?, String?, Int?, String?) -> Unit {

    override fun invoke(url: String?, sid: String?, id: String?, actionType: Int?, roleImage: String?) {
        activity.mRoleID = id
        activity.mActionID = sid
        activity.actionType = actionType ?: 0
        if (url != null && sid != null) activity.downloadReplaceRole(url, sid)
        activity.loadUserRole(roleImage)
    }
}
