/*
 * Binds a picker row with two tap handlers. Tapping the choose view opens the gallery for a single
 * fixed-ratio, compressed image, delivered back to the fragment under request code 189. Tapping
 * the poster view moves the fragment's selected position to this row, but only when the item's
 * data string is non-empty.
 */
package com.jalvetec.standard.ui.creative

import android.widget.ImageView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.common.adapter.ViewHolder
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class PublishFragmentPickerItemBinder(private val fragment: PublishFragment) :
    Lambda<Unit>(3), Function3<ViewHolder<PublishFragment.Item>, PublishFragment.Item, Int, Unit> {
    override fun invoke(holder: ViewHolder<PublishFragment.Item>, item: PublishFragment.Item, position: Int) {
        holder.itemView.apply {
            val chooseView = findViewById<ImageView>(R.id.iv_choose)
            holder.onClick(chooseView) {
                // Crop ratio follows the template orientation
                val aspectRatioX = if (SceneEntitySetMgr.mTemplateModel.optimized != "Vertical") 16 else 9
                // Any value other than exactly "Vertical", including null, gives a 16:9 crop,
                // while "Vertical" gives 9:16.
                val aspectRatioY = if (SceneEntitySetMgr.mTemplateModel.optimized != "Vertical") 9 else 16
                // Free-style cropping is off, so the crop box keeps the ratio above; output is
                // compressed to at most 512 KB, with target dimensions taken from the phone's
                // width and height.
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .freeStyleCropEnabled(false)
                    .isShowOverlay(true)
                    .isShowCrop(false)
                    .withAspectRatio(aspectRatioX, aspectRatioY)
                    .compress(true)
                    .compressGrade(4)
                    .compressMaxKB(512)
                    .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                        ViewUtils.computeDistanceWithPhoneHeight(2, 1))
                    .forResult(189)
            }
            val customPosterView = findViewById<ImageView>(R.id.iv_custom_poster)
            holder.onClick(customPosterView) {
                // The cast requires data to be a String for this row type; an empty string makes
                // the tap do nothing.
                val url = item.data as String
                if (url.isNotEmpty()) {
                    // Both the old and the new row are notified with payload 1. For example,
                    // moving from row 2 to row 5 refreshes row 2, then row 5.
                    val oldPosition = fragment.mPosition
                    fragment.mPosition = position
                    holder.adapter.notifyItemChanged(oldPosition, 1)
                    holder.adapter.notifyItemChanged(position, 1)
                }
            }
        }
    }
}
