/*
 * Copies the activity's selected image into the cache under a loading dialog, then launches the
 * crop contract with the copied path. Nothing is launched when the copy gives no path.
 */
package com.jalvetec.imgselector

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

class ImageSelectActivityCropStarter(
    private val activity: ImageSelectActivity,
    private val startCrop: ActivityResultLauncher<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            showLoadingDialog()
            val filePath = copyToCache(
                selectData?.uri
            )
            filePath?.apply {
                startCrop.launch(this)
            }
            // Runs right after launch returns, so the dialog only covers the copy, not the crop
            // screen.
            dismissLoadingDialog()
        }
    }
}
