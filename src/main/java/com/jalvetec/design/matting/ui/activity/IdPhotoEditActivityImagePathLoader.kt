/*
 * Read-permission grant callback: loads the intent's picture path and starts matting; with no path
 * it does nothing.
 */
package com.jalvetec.design.matting.ui.activity

class IdPhotoEditActivityImagePathLoader(private val activity: IdPhotoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.intent?.getStringExtra(EXTRA_IMAGE_PATH)?.let { path ->
            activity.resetStickerViewAndMatting(path)
        }
    }
}
