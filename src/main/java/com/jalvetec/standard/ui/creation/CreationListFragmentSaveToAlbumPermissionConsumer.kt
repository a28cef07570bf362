/*
 * Acts on a permission result for saving one video to the album. When granted, it saves the video
 * at its real url to the gallery under a progress dialog; when denied, it shows a dialog whose
 * right button opens the app's permission settings.
 */
package com.jalvetec.standard.ui.creation

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.standard.utils.goPermissionSetting
import io.reactivex.functions.Consumer

/**
 * 保存到相册
 */
class CreationListFragmentSaveToAlbumPermissionConsumer(
    private val fragment: CreationListFragment,
    private val data: VideoData,
    private val videoId: String
) : Consumer<Boolean> {
    override fun accept(res: Boolean) {
        if (res) {
            fragment.showProgressDialog(getS(R.string.downloading))
            // The three lambdas handle success, progress and failure; progress turns current and
            // total into a percent, so 30 of 120 bytes gives 25.
            saveVideoToGallery(
                getRealUrl(data.url),
                data.title,
                videoId,
                false,
                {
                    fragment.dismissProgressDialog()
                    ToastUtils.show(R.string.publish_save_to_gallery)
                    // The save count is reduced only after a save succeeds, never on failure.
                    JalveTecApplication.instance.reduceSaveGalleryCount()
                    // The gallery is told of the saved file only while the fragment still has a
                    // context.
                    fragment.context?.notifyGallery(it)
                },
                { current, total ->
                    fragment.updateProgressDialog((current * 1f / total * 100).toInt())
                },
                {
                    // On failure the dialog closes without a toast.
                    fragment.dismissProgressDialog()
                    it.printStackTrace()
                }
            )
        } else {
            getDescDialogInstance(
                getS(R.string.cancel), getS(R.string.permission_deny_retry),
                getS(R.string.permission_deny_save_to_gallery), getS(R.string.permission_deny_title), false
            ).apply {
                setRightClick {
                    // Settings open only while the fragment is still attached to an activity.
                    fragment.activity?.let { activity ->
                        val packageName = activity.packageName
                        goPermissionSetting(activity, packageName)
                    }
                }
            }.show(fragment.childFragmentManager, "deny")
        }
    }
}
