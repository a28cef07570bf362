/*
 * Builds and launches the crop screen for a result. The builder carries the guideline mode as the
 * enum's name. The caller gets the answer in onActivityResult under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.app.Activity
import android.content.Intent

/** Opens the crop screen ([AiCropImageActivity]): it asks for a picture, then crops it. */
object CropImage {

    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    internal const val EXTRA_GUIDELINES = "crop_guidelines"

    fun activity() = ActivityBuilder()

    class ActivityBuilder internal constructor() {
        private var guidelines = CropImageView.Guidelines.ON_TOUCH

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder {
            this.guidelines = guidelines
            return this
        }

        fun start(activity: Activity) {
            // CropImageActivity reads the name back with Guidelines.valueOf.
            val intent = Intent(activity, AiCropImageActivity::class.java).putExtra(EXTRA_GUIDELINES, guidelines.name)
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}
