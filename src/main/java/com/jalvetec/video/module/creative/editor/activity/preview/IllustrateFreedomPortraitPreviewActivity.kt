/*
 * Shows the scene list of a preview screen held in portrait, binding each item of the base preview
 * activity's adapter. For each position, onBindView reads the scene from mAdapter.datas and marks
 * the item matching mAdapter.mCurrentPosition. It then takes one of two paths. Scenes whose
 * displayBoardType is "text_display_board" show an image, a title and a text, coloured from the
 * scene's style, inside a white border. Every other scene shows only the image, inside a
 * transparent border. onFillTypeChange ties fill type 4 to IllustrateMgr's fitXY flag and to
 * double-click on the preview layout, and settings are saved under this screen's own key.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.rxbus2.event.RxbusSoomCommonEvent
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBasePreviewActivity
import com.jalvetec.video.module.creative.editor.adapter.vh.IllustrateViewViewHolder
import com.jalvetec.video.module.creative.editor.databinding.ActivityIllustratePreviewsBinding
import com.jalvetec.video.module.entity.creative.IllustrateScene

class IllustrateFreedomPortraitPreviewActivity : IllustrateBasePreviewActivity() {

    override fun getItemLayoutResource(): Int {
        return R.layout.item_illustrate_freedom
    }

    /**
     * Whatever orientation is asked for, portrait is passed on, so this call can never turn the
     * screen to landscape.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        //限制横屏
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onBindView(holder: IllustrateViewViewHolder, position: Int): Boolean {
        // Reads the adapter once, so every later step in this bind works on the same instance.
        val mAdapter = mAdapter

        val scene = mAdapter.datas[position]
        // The position is kept as the item view's tag, while the shown index is one-based:
        // position 0 displays "1".
        holder.itemView.tag = position
        holder.tvIndex.text = (position + 1).toString()
        // Only the item at mCurrentPosition is selected: its index gets the selected state, the
        // select overlay shows and the default stroke hides. Every other item gets the reverse,
        // which also resets a reused view that was last bound as selected.
        val selected = mAdapter.mCurrentPosition == position
        holder.tvIndex.isSelected = selected
        holder.vSelect.setVisible(selected)
        holder.defaultStroke.setVisible(!selected)
        holder.ivThumb.round(3f)
        //文字显示区模板
        if (scene.localJudgeBean.displayBoardType == "text_display_board") {
            holder.tvText.setVisible(false)
            val img = mAdapter.getIllustrateSceneImg(scene)
            img?.let {
                // isLocal is decided by isLocalPath on the same string, telling the loader whether
                // the image is a local file.
                loadCommonCenterCropImg(
                    this,
                    img,
                    holder.ivThumb,
                    isLocal = img.isLocalPath()
                )
            } ?: holder.ivThumb.setImageDrawable(null)
            //文本内容
            val title = mAdapter.getIllustrateSceneTitle(scene)
            val subTitle = mAdapter.getIllustrateSceneText(scene)
            // If either text is null or empty, both views are centred and held 9dp apart, using a
            // bottom margin on the title and a top margin on the content. With both present,
            // gravity and margins go back to none, so a reused holder never keeps the other
            // layout. Example: title "A" with subtitle "" takes the centred branch.
            if (title.isNullOrEmpty() || subTitle.isNullOrEmpty()) {
                holder.textTitle?.gravity = Gravity.CENTER
                holder.textContent?.gravity = Gravity.CENTER

                holder.textTitle?.run {
                    // The cast expects the view to sit in a ConstraintLayout. The params are
                    // assigned back so the new margin is applied.
                    val params = (this.layoutParams as ConstraintLayout.LayoutParams)
                    params.bottomMargin = 9f.dpInt
                    this.layoutParams = params
                }
                holder.textContent?.run {
                    val params = (this.layoutParams as ConstraintLayout.LayoutParams)
                    params.topMargin = 9f.dpInt
                    this.layoutParams = params
                }

            } else {
                holder.textTitle?.gravity = Gravity.NO_GRAVITY
                holder.textContent?.gravity = Gravity.NO_GRAVITY

                holder.textTitle?.run {
                    val params = (this.layoutParams as ConstraintLayout.LayoutParams)
                    params.bottomMargin = 0
                    this.layoutParams = params
                }
                holder.textContent?.run {
                    val params = (this.layoutParams as ConstraintLayout.LayoutParams)
                    params.topMargin = 0
                    this.layoutParams = params
                }
            }

            // Visibility depends on null only, so an empty title stays visible with empty text.
            // The colour comes from styleBean.content.fontColor, with R.color.black_minor when any
            // link of that chain is null.
            holder.textTitle?.run {
                if (title != null) {
                    text = title
                    setVisible(true)
                    val styleBean = scene.localJudgeBean.styleBean
                    val fontColor = styleBean?.content?.fontColor
                    if (fontColor != null) {
                        setTextColor(Color.parseColor(fontColor))
                    } else {
                        setTextColor(
                                ContextCompat.getColor(
                                    Utils.getApplication(),
                                    R.color.black_minor
                                )
                            )
                    }
                } else {
                    setVisible(false)
                }
            }
            // Follows the same rule as the title and reads the same fontColor, so both texts
            // always share one colour.
            holder.textContent?.run {
                if (subTitle != null) {
                    setVisible(true)
                    text = subTitle
                    val styleBean = scene.localJudgeBean.styleBean
                    val fontColor = styleBean?.content?.fontColor
                    if (fontColor != null) {
                        setTextColor(Color.parseColor(fontColor))
                    } else {
                        setTextColor(
                                ContextCompat.getColor(
                                    Utils.getApplication(),
                                    R.color.black_minor
                                )
                            )
                    }
                } else {
                    setVisible(false)
                }
            }
            // Text boards get a white border of width 1 around 3f corners.
            holder.itemView.round(3f, Color.parseColor("#ffffff"), 1f)
        } else {
            // All text views are hidden, since this holder may last have shown a text board.
            holder.textContent?.setVisible(false)
            holder.textTitle?.setVisible(false)
            holder.tvText?.setVisible(false)
            val img = mAdapter.getIllustrateSceneImg(scene)
            // With no image the previous thumbnail is cleared, as in the text board branch.
            img?.let {
                loadCommonCenterCropImg(
                    this,
                    it,
                    holder.ivThumb,
                    isLocal = img.isLocalPath()
                )
            } ?: holder.ivThumb.setImageDrawable(null)
            // Uses the same radius and width as text boards with a fully transparent colour, so
            // changing the board type changes only the border colour.
            holder.itemView.round(3f, Color.parseColor("#00000000"), 1f)
        }
        // Every bind reports true to the base class.
        return true
    }

    override fun onFillTypeChange(type: Int) {
        // Fill type 4 turns the freedom fitXY flag on and any other type turns it off. The flag is
        // set before super runs, so it already holds the new value during the base handling.
        // Double-click stays enabled for every type except 4.
        IllustrateMgr.setFreedomFitXY(type == 4)
        super.onFillTypeChange(type)
        layout.illustratePreviewsLayout.setEnableDoubleClick(
            type != 4
        )
    }

    /**
     * Key for this screen's saved preview settings, separate from the keys of the legacy screens.
     */
    override fun getSaveSettingKey(): String {
        return "sp_key_freedom_illustrate_preview_setting_vertical"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDefaultLesson1(event: RxbusSoomCommonEvent) {
        event.type
    }
}
