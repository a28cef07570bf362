/*
 * Saves the shared video at url to the gallery once the permission answer arrives. When it is
 * granted, a progress dialog tracks saveVideoToGallery. When the save finishes, its result goes to
 * doActionSaveGallery and the activity closes. On an error the dialog is hidden and the stack
 * trace printed. When it is denied, a dialog leads to the app's permission settings.
 */
package com.jalvetec.standard.utils

import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import io.reactivex.functions.Consumer

internal class ShareActivitySaveToGalleryPermissionConsumer(private val activity: ShareActivity, private val url: String) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        if (aBoolean!!) {
            activity.showProgressDialog()
            // Progress becomes a percent in float maths: progress 30 of max 120 gives 30f / 120 *
            // 100 = 25, where integer division would give 0.
            saveVideoToGallery(url, activity.getShareBean().title, activity.getShareBean().id,
                false, { res ->
                activity.hideProgressDialog()
                activity.doActionSaveGallery(res)
                // The activity finishes after the result is handed on, whatever res holds.
                activity.finish()
            }, { progress, max -> activity.showProgressDialog((progress.toFloat() / max * 100).toInt()) }, { it -> activity.hideProgressDialog();it.printStackTrace() })
        } else {
            val dialog = getDescDialogInstance(getS(R.string.cancel), getS(R.string.permission_deny_retry),
                getS(R.string.permission_deny_save_to_gallery), getS(R.string.permission_deny_title), false)
            // Retry opens the settings for this package instead of asking again in place.
            dialog.setRightClick { goPermissionSetting(activity, activity.packageName) }
            dialog.show(activity.supportFragmentManager, "deny")
        }
    }
}
