/*
 * Handles the Boolean result of a permission request for saving one media item from a
 * ShareCenterBottomView. If the permission is granted, it marks the download as started and stores
 * the returned save call on the view. It picks an audio or video save routine based on the view's
 * media kind. If it is denied, it shows a dialog that can open this app's settings page.
 */
package com.jalvetec.standard.ui.play.card

import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.util.saveAudioToLocal
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.standard.utils.goPermissionSetting

import io.reactivex.functions.Consumer

internal class ShareCenterBottomViewSavePermissionHandler(private val view: ShareCenterBottomView,
                                     private val url: String,
                                     private val material: MediaMaterial): Consumer<Boolean> {

    override fun accept(res: Boolean) {
        if (res) {
            view.setDownloadStart()
            // Audio saves report back through forwarder objects that hold this handler. Video
            // saves bind the view's own success, progress and failure methods directly.
            view.mDownloadCall = if (view.isAudio()) {
                saveAudioToLocal(url, material.title, material.id, false,
                        ShareCenterBottomViewAudioSaveSuccessForwarder(this),
                        ShareCenterBottomViewAudioSaveProgressForwarder(this),
                        ShareCenterBottomViewAudioSaveFailureForwarder(this))
            } else {
                saveVideoToGallery(url, material.title, material.id, false,
                        view::handleSuccess, view::handleProgress, view::handleFailure)
            }
        } else {
            getDescDialogInstance(
                    getS(R.string.cancel), //left button
                    getS(R.string.permission_deny_retry), //right button
                    getS(R.string.permission_deny_save_to_gallery), //content
                    getS(R.string.permission_deny_title), //title
                    false).apply {
                // Only the right (retry) button gets a click action. It opens the system settings
                // for this app's package instead of asking for the permission again.
                setRightClick {
                    val activity = view.getActivity()
                    goPermissionSetting(activity, activity.packageName)
                }
            }.show(view.getActivity().supportFragmentManager, "deny")
        }
    }
}
