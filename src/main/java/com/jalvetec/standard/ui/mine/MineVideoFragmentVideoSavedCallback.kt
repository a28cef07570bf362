/*
 * Callback run with a saved file path. It shows the save-to-gallery toast, then calls
 * notifyGallery with that path, but only while the fragment still has an activity.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.toastS
import com.jalvetec.standard.R

class MineVideoFragmentVideoSavedCallback(private val data: VideoData, private val fragment: MineVideoFragment) :
    (String) -> Unit {
    override fun invoke(it: String) {
        toastS(R.string.publish_save_to_gallery)
        fragment.activity?.notifyGallery(it)
    }
}
