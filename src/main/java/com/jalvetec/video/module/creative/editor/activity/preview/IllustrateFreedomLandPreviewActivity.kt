/*
 * Landscape-only preview screen for the freedom illustrate mode, built on
 * IllustrateBasePreviewActivity through overrides for a settings key, an item layout, orientation,
 * display-board visibility and fill-type handling. Its onBindView fills each list item from
 * mAdapter: it marks whether the item is the current selection, then either renders a text display
 * board with an image, title and content text, or shows only the scene image. Fill type 4 switches
 * IllustrateMgr to fit-XY and turns off double-click on the previews layout.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBasePreviewActivity
import com.jalvetec.video.module.creative.editor.adapter.vh.IllustrateViewViewHolder
import com.jalvetec.video.module.entity.creative.IllustrateScene

/**
 * 绘梦模式
 */
class IllustrateFreedomLandPreviewActivity : IllustrateBasePreviewActivity() {
    override fun getSaveSettingKey(): String = "sp_key_freedom_illustrate_preview_setting"
    override fun getItemLayoutResource(): Int = com.jalvetec.video.module.creative.editor.R.layout.item_illustrate_freedom

    /**
     * 锁定横屏方向
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The requested value is ignored, so every call, including one asking for portrait, ends
        // up requesting landscape.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun onFillTypeChange(type: Int) {
        // The fit-XY flag on IllustrateMgr is set before the base class handles the change. Type 4
        // enables it and any other type disables it.
        IllustrateMgr.setFreedomFitXY(type == 4)
        super.onFillTypeChange(type)
        // Double-click is enabled for every type except 4, mirroring the fit-XY flag set above.
        layout.illustratePreviewsLayout.setEnableDoubleClick(type != 4)
    }

    override fun isDisplayBoardVisible() = true

    override fun onBindView(holder: IllustrateViewViewHolder, position: Int): Boolean {
        val bean = mAdapter.datas[position]
        holder.itemView.tag = position
        val truePosition = position
        // The label is one-based, so position 0 shows "1" and position 4 shows "5".
        holder.tvIndex.text = "" + (truePosition + 1)
        // Only the item at mAdapter.mCurrentPosition gets the selected index, the select overlay
        // and no default stroke. Every other item gets the reverse, so a recycled holder never
        // keeps a stale highlight.
        holder.tvIndex.isSelected = mAdapter.mCurrentPosition == position
        holder.vSelect.setVisible(mAdapter.mCurrentPosition == position)
        holder.defaultStroke.setVisible(mAdapter.mCurrentPosition != position)
        holder.ivThumb.round(3f)
        // 文字展板类型的分镜：显示图片、标题与内容文字
        if (bean.localJudgeBean.displayBoardType == "text_display_board") {
            holder.tvText.setVisible(false)
            val imgPath = mAdapter.getIllustrateSceneImg(bean)
            if (imgPath != null) {
                loadCommonCenterCropImg(
                    this,
                    imgPath,
                    holder.ivThumb,
                    isLocal = imgPath.isLocalPath()
                )
            } else {
                holder.ivThumb.setImageDrawable(null)
            }
            val title = mAdapter.getIllustrateSceneTitle(bean)
            val text = mAdapter.getIllustrateSceneText(bean)
            // If either string is null or empty, both views are centered with a 9dp gap around the
            // boundary between them. For example, title "A" with text "" takes this branch. Only
            // when both are non-empty do the texts use no gravity and zero margins.
            if (title.isNullOrEmpty() || text.isNullOrEmpty()) {
                holder.textTitle?.gravity = Gravity.CENTER
                holder.textContent?.gravity = Gravity.CENTER
                holder.textTitle?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = 9f.getDpInt()
                }
                holder.textContent?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 9f.getDpInt()
                }
            } else {
                holder.textTitle?.gravity = Gravity.NO_GRAVITY
                holder.textContent?.gravity = Gravity.NO_GRAVITY
                holder.textTitle?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = 0
                }
                holder.textContent?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                }
            }
            // The check is only for null, so an empty title still makes the view visible, just
            // with empty text.
            if (title != null) {
                holder.textTitle?.let { textTitle ->
                    textTitle.text = title
                    textTitle.setVisible(true)
                    // When the style bean or its font colour is absent, the black_minor resource
                    // colour is used instead.
                    val titleColor = bean.localJudgeBean.styleBean?.content?.fontColor
                    if (titleColor != null) {
                        textTitle.setTextColor(Color.parseColor(titleColor))
                    } else {
                        textTitle.setTextColor(
                            ContextCompat.getColor(
                                Utils.getApplication(),
                                com.jalvetec.video.module.creative.editor.R.color.black_minor
                            )
                        )
                    }
                }
            } else {
                holder.textTitle?.setVisible(false)
            }
            // Like the title, the content view is hidden only when the text is null.
            if (text != null) {
                holder.textContent?.let { textContent ->
                    textContent.setVisible(true)
                    textContent.text = text
                    val contentColor = bean.localJudgeBean.styleBean?.content?.fontColor
                    if (contentColor != null) {
                        textContent.setTextColor(Color.parseColor(contentColor))
                    } else {
                        textContent.setTextColor(
                            ContextCompat.getColor(
                                Utils.getApplication(),
                                com.jalvetec.video.module.creative.editor.R.color.black_minor
                            )
                        )
                    }
                }
            } else {
                holder.textContent?.setVisible(false)
            }
            // Text boards are rounded with radius 3f, like the thumbnail, and passed a white
            // colour. Image-only items get a fully transparent colour instead.
            holder.itemView.round(3f, Color.parseColor("#ffffff"), 1f)
        } else {
            // 其他类型的分镜：只显示图片
            holder.tvText.setVisible(true)
            // Both board text views are hidden here, so a holder recycled from a text board does
            // not keep its title or content.
            holder.textContent?.setVisible(false)
            holder.textTitle?.setVisible(false)
            holder.tvText?.setVisible(false)
            val imgPath = mAdapter.getIllustrateSceneImg(bean)
            // With no image path the old thumbnail is cleared, so a recycled holder does not
            // show a previous image.
            if (imgPath != null) {
                loadCommonCenterCropImg(
                    this,
                    imgPath,
                    holder.ivThumb,
                    isLocal = imgPath.isLocalPath()
                )
            } else {
                holder.ivThumb.setImageDrawable(null)
            }
            holder.itemView.round(3f, Color.parseColor("#00000000"), 1f)
        }
        // This method returns true on both branches.
        return true
    }
}
