/*
 * Resets the sticker view and starts matting for the intent's image-path extra. A null intent or a
 * missing extra does nothing.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.content.Intent

internal class AiCropEditActivityImagePathLoader(
    private val intent: Intent?,
    private val activity: AiCropEditActivity
) : () -> Unit {
    override fun invoke() {
        intent?.getStringExtra(EXTRA_IMAGE_PATH)?.let { activity.resetStickerViewAndMatting(it) }
    }
}
