/*
 * Binds each scene to a row in the comment edit activity's thumbnail strip, with the layout chosen
 * by the activity's mType. Type 1 shows the scene image, or a default stroke when there is no
 * image, plus a numbered badge. Type 2 shows the number and the selection mark, and for text
 * display boards it lays the scene's title and content over the image in the style's font colour.
 * For any other mType, only the thumbnail's rounded corners are set.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.entity.creative.IllustrateScene

/**
 * The activity is held so that its mDatas list and mType flag are read afresh on each bind, so
 * changes to them appear on the next rebind.
 */
class IllustrateCommentEditActivitySceneThumbAdapter internal constructor(private val activity: IllustrateCommentEditActivity,
                          layoutResId: Int,
                          data: ArrayList<IllustrateScene>) : BaseQuickAdapter<IllustrateScene, BaseViewHolder>(layoutResId,
    data) {

    /**
     * Each branch sets visibility explicitly rather than relying on layout defaults, since holders
     * are recycled and keep whatever state their previous scene left.
     */
    override fun convert(holder: BaseViewHolder, item: IllustrateScene) {
        // The label is 1-based, so the third scene in mDatas shows 3. indexOf compares with equals
        // and returns -1 for an absent item, which would show 0, and equal duplicates all show the
        // first copy's number.
        val index: Int = activity.mDatas.indexOf(item) + 1
        val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)
        // The value -1 is 0xFFFFFFFF, opaque white, passed as the stroke colour together with a
        // zero stroke width.
        val color = -1
        ivThumb.round(3f, strokeW = 0f, strokeColor = color)
        if (activity.mType == 1) {
            val imgUrl: String? = item.getIllustrateSceneImg()
            // A null or empty url hides the image and shows the default stroke in its place.
            if (imgUrl.isNullOrEmpty()) {
                holder.setVisible(R.id.iv_thumb, false)
                holder.setVisible(R.id.default_stroke, true)
            } else {
                // The url is resolved through getRealUrl() unless isLocalPath() says it is local,
                // while the isLocal flag comes from a separate test, the absence of an http
                // prefix.
                loadCommonCenterCropImg(
                    context, if (imgUrl.isLocalPath()) imgUrl else imgUrl.getRealUrl(), ivThumb, isLocal = !imgUrl.startsWith("http")
                )
                holder.setVisible(R.id.iv_thumb, true)
                holder.setVisible(R.id.default_stroke, false)
            }
            val index2 = holder.getView<TextView>(R.id.tvIndex)
            // Type 1 sets the badge background and white text on every bind, and the selection
            // state drives both the badge's selector and the vSelect overlay.
            index2.setBackgroundResource(R.drawable.selector_illustrate_freedom_view_index)
            index2.setTextColor(R.color.white.getResColor())
            index2.isSelected = item.localJudgeBean.isSelected
            holder.setVisible(R.id.vSelect, item.localJudgeBean.isSelected)
            holder.setText(R.id.tvIndex, "${index}")
        } else if (activity.mType == 2) {
            // Type 2 keeps the badge's existing background, and default_stroke is shown exactly
            // when the scene is not selected, the opposite of vSelect.
            holder.setText(R.id.tvIndex, "$index")
            val isSelect = item.localJudgeBean.isSelected
            val indexView = holder.getView<TextView>(R.id.tvIndex)
            indexView.isSelected = isSelect
            holder.setVisible(R.id.vSelect, isSelect)
            holder.setVisible(R.id.default_stroke, !isSelect)
            // only text boards show a title and content over the thumbnail
            if (item.localJudgeBean.displayBoardType != "text_display_board") {
                // The text views are hidden here because a text-board bind may have left them
                // visible on this recycled holder.
                ivThumb.setVisible(true)
                holder.setVisible(R.id.text_model_content, false)
                holder.setVisible(R.id.text_model_title, false)
                val imgUrl = item.getIllustrateSceneImg()
                imgUrl?.apply {
                    // Unlike mType 1, the url is passed unchanged and only local paths are cached;
                    // a null url clears the recycled image.
                    loadCommonCenterCropImg(context, imgUrl, ivThumb, isLocal = imgUrl.isLocalPath())
                } ?: ivThumb.setImageDrawable(null)
                val itemView = holder.itemView
                // The whole row is rounded with #00000000, which has zero alpha, so the rounding
                // adds no visible fill.
                itemView.round(3f, Color.parseColor("#00000000"))
            } else {
                // Text boards still show the image under the text, loaded by the same rule as the
                // non-text branch.
                ivThumb.setVisible(true)
                val imgUrl: String? = item.getIllustrateSceneImg()
                if (imgUrl != null) {
                    loadCommonCenterCropImg(context, imgUrl, ivThumb, isLocal = imgUrl.isLocalPath())
                } else {
                    ivThumb.setImageDrawable(null)
                }
                val title = item.getIllustrateSceneTitle()
                val content = item.getIllustrateSceneText()
                // If either text is null or empty, both views are centred and pushed 9dp apart. A
                // title with empty content centres the title, while the empty content view stays
                // visible because only a null value hides it below.
                if (title.isNullOrEmpty() || content.isNullOrEmpty()) {
                    val titleLayParam  = holder.getView<TextView>(R.id.text_model_title).let {
                        it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        it.layoutParams as ConstraintLayout.LayoutParams
                    }
                    titleLayParam.bottomMargin = getDpInt(9f)
                    // Assigning layoutParams back makes the view request a new layout, which
                    // changing the fields of the object alone would not do.
                    holder.getView<TextView>(R.id.text_model_title).layoutParams = titleLayParam

                    val contentParams  = holder.getView<TextView>(R.id.text_model_content).let {
                        it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        it.layoutParams as ConstraintLayout.LayoutParams
                    }
                    contentParams.topMargin = getDpInt(9f)
                    holder.getView<TextView>(R.id.text_model_content).layoutParams = contentParams
                } else {
                    // When both texts are present, gravity and margins go back to their defaults,
                    // so a recycled row that was centred loses that layout.
                    val titleLayParam  = holder.getView<TextView>(R.id.text_model_title).let {
                        it.gravity = Gravity.NO_GRAVITY
                        it.layoutParams as ConstraintLayout.LayoutParams
                    }
                    titleLayParam.bottomMargin = 0
                    holder.getView<TextView>(R.id.text_model_title).layoutParams = titleLayParam

                    val contentParams  = holder.getView<TextView>(R.id.text_model_content).let {
                        it.gravity = Gravity.NO_GRAVITY
                        it.layoutParams as ConstraintLayout.LayoutParams
                    }
                    contentParams.topMargin = 0
                    holder.getView<TextView>(R.id.text_model_content).layoutParams = contentParams
                }
                // A null title hides its view, but an empty one is still shown, blank.
                if (title!=null){
                    val tvTitle = holder.getView<TextView>(R.id.text_model_title)
                    tvTitle.text = title
                    tvTitle.setVisible(true)
                    val styleBean = item.localJudgeBean.styleBean
                    // The title takes its colour from styleBean.content.fontColor, as the content
                    // does, and falls back to #222222 when styleBean, content or fontColor is
                    // null. Color.parseColor throws IllegalArgumentException on a malformed
                    // string.
                    styleBean?.content?.apply {
                        fontColor?.apply {
                            tvTitle.setTextColor(Color.parseColor(fontColor))
                        } ?: tvTitle.setTextColor(Color.parseColor("#222222"))
                    } ?: tvTitle.setTextColor(Color.parseColor("#222222"))
                } else {
                    holder.setVisible(R.id.text_model_title, false)
                }
                if (content!=null){
                    val tvContent = holder.getView<TextView>(R.id.text_model_content)
                    tvContent.setVisible(true)
                    tvContent.text = content
                    val styleBean = item.localJudgeBean.styleBean
                    // The content falls back to the black_minor resource rather than #222222, so
                    // with no style the title and the content differ in shade.
                    styleBean?.content?.apply {
                        fontColor?.apply {
                            tvContent.setTextColor(Color.parseColor(fontColor))
                        } ?: tvContent.setTextColor(ViewUtils.getColor(R.color.black_minor))
                    } ?: tvContent.setTextColor(ViewUtils.getColor(R.color.black_minor))
                } else {
                    holder.setVisible(R.id.text_model_content, false)
                }
            }
        }
    }
}
