package com.jalvetec.imgselector

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.media_selector.constants.ImgVidSelectorConstants
import java.lang.ref.WeakReference

/**
 * Entry of the picture selector: PictureSelector.create(activity or fragment).openGallery(type)
 * gives the PictureSelectionModel that sets the options and starts the selector; the selection
 * comes back in the result intent, read with obtainMultipleResult.
 */
class PictureSelector private constructor(activity: Activity?, fragment: Fragment?) {

    private val mActivity = WeakReference(activity)
    private val mFragment = WeakReference(fragment)

    /** The gallery of the given kind (PictureMimeType.ofAll / ofImage / ofVideo). */
    fun openGallery(mimeType: Int): PictureSelectionModel = PictureSelectionModel(this, mimeType)

    /** The camera for the given kind. */
    fun openCamera(mimeType: Int): PictureSelectionModel = PictureSelectionModel(this, mimeType, true)

    fun getActivity(): Activity? = mActivity.get()

    fun getFragment(): Fragment? = mFragment.get()

    companion object {
        @JvmStatic
        fun create(activity: Activity): PictureSelector = PictureSelector(activity, null)

        @JvmStatic
        fun create(fragment: Fragment): PictureSelector = PictureSelector(fragment.activity, fragment)

        /** The media chosen, from the selector's result intent (empty when there are none). */
        @JvmStatic
        fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> {
            val list = data?.getParcelableArrayListExtra<LocalMedia>(ImgVidSelectorConstants.ImageExtra.EXTRA_RESULT_SELECTION)
            return list ?: ArrayList()
        }

        /** The result intent carrying the chosen media. */
        @JvmStatic
        fun putIntentResult(data: List<LocalMedia>): Intent =
            Intent().putParcelableArrayListExtra(ImgVidSelectorConstants.ImageExtra.EXTRA_RESULT_SELECTION, ArrayList(data))
    }
}
