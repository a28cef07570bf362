/*
 * Binds the two tap targets of a poster row in PublishActivity. Tapping iv_choose opens an
 * image-only gallery with fixed-ratio cropping and compression, and the result returns to the
 * activity under request code 189. Tapping iv_custom_poster selects that row by moving
 * activity.mPosition and refreshing the old and new rows.
 */
package com.jalvetec.standard.ui.creative

import android.widget.ImageView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.common.adapter.ViewHolder
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R

class PublishActivityCustomPosterClickBinder(private val activity: PublishActivity)
    : (ViewHolder<PublishActivity.Item>, PublishActivity.Item, Int) -> Unit {

    override fun invoke(holder: ViewHolder<PublishActivity.Item>, data: PublishActivity.Item, position: Int) {
        val chooseView = holder.itemView.findViewById<ImageView>(R.id.iv_choose)
        holder.onClick(chooseView){
            // 16:9 unless the template is vertical, then 9:16; both lines test the same condition,
            // so X and Y always swap together.
            val aspectRatioX = if (SceneEntitySetMgr.mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) 16 else 9
            val aspectRatioY = if (SceneEntitySetMgr.mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) 9 else 16
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .freeStyleCropEnabled(false)
                .isShowOverlay(true)
                .isShowCrop(false)
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪的宽高比
                .compress(true)//自动压缩
                .compressGrade(4)
                .compressMaxKB(512)
                .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                    ViewUtils.computeDistanceWithPhoneHeight(2, 1))
                .forResult(189)
        }

        val mPosterImg = holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster)
        holder.onClick(mPosterImg){
            // The cast throws if data.data is not a String.
            val item  = data.data as String
            // An empty string leaves the current selection unchanged.
            if (item.isEmpty()) {
                return@onClick
            }
            val preItem = activity.mPosition
            activity.mPosition = position
            // If the same row is tapped again, preItem equals position and that row is simply
            // refreshed twice.
            holder.adapter.notifyItemChanged(preItem, 1)
            holder.adapter.notifyItemChanged(position, 1)
        }
    }
}
