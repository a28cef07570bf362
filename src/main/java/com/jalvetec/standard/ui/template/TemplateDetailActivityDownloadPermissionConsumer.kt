/*
 * Handles the answer to a permission request before a template download. When it is granted, the
 * presenter loads the template JSON and hands each progress and total step to the activity. When
 * it is denied, the loading dialog closes and a dialog offers to retry.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.business.template.TemplateDetailPresenter
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R

import io.reactivex.functions.Consumer

internal class TemplateDetailActivityDownloadPermissionConsumer(val activity: TemplateDetailActivity): Consumer<Boolean> {
    override fun accept(res: Boolean?) {
        if (res!!) {
            (activity.mPresenter as TemplateDetailPresenter).loadTemplateDataJson { progress, total ->
                activity.handleTemplateDownloadProgress(progress, total)
            }
        } else {
            // Nothing will download, so the loading dialog is hidden before the deny dialog shows.
            activity.hideLoadingDialog()
            val dialog = getDescDialogInstance(
                getS(R.string.cancel),
                getS(R.string.permission_deny_retry),
                getS(R.string.permission_deny_entry_creative),
                getS(R.string.permission_deny_title),
                false
            )
            // The right button retries through activity.downloadTemplate().
            dialog.setRightClick { activity.downloadTemplate() }
            dialog.show(activity.supportFragmentManager, "deny")
        }
    }
}
