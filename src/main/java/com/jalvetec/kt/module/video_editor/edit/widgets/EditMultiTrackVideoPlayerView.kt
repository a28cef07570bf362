/*
 * Extends the fast-seek multi-track player with a subtitle overlay and aspect-ratio handling. A
 * SubtitleControlView is pinned over the background view. onVideoSizeChanged reads fill type,
 * colour and ratio from an OnVideoEditSettingUpdate listener and passes them to
 * changeBackgroundStyle. That method sizes the background to the chosen ratio inside the parent.
 * Once the background has its size, it resizes the subtitle overlay and fits the surface view and
 * transform matrix to the video. The remaining public methods forward subtitle edits, selection,
 * time updates and listeners to the overlay.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ext.listenViewSize
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel
import com.jalvetec.kt.module.subtitle.edit.SubtitleControlView
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.FastSeekMultiTrackVideoPlayerView

import com.tencent.bugly.crashreport.CrashReport

import kotlin.math.roundToInt

class EditMultiTrackVideoPlayerView(context: Context, attrs: AttributeSet?) :
    FastSeekMultiTrackVideoPlayerView(context, attrs) {

    private val subtitleView: SubtitleControlView = SubtitleControlView(context)

    private var mOnSubtitleCanvasSelectedListener: ((String) -> Unit)? = null
    private var mOnSubtitleCanvasDeleteListener: ((String) -> Unit)? = null
    private var mOnSubtitleDoubleTapListener: ((String) -> Unit)? = null

    init {
        val viewParent = getViewParent()
        // All four sides are constrained to the background view with MATCH_CONSTRAINT, so the
        // overlay always matches the background's size.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            leftToLeft = getBackgroundView().id
            rightToRight = getBackgroundView().id
            topToTop = getBackgroundView().id
            bottomToBottom = getBackgroundView().id
        }
        subtitleView.layoutParams = params
        viewParent.addView(subtitleView)
        // This keeps the subtitle overlay drawn above the video surface.
        subtitleView.bringToFront()
    }

    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        // With no listener set, video size changes are ignored and the background is never
        // resized.
        listener?.let {
            val ratio = it.getRatio()
            changeBackgroundStyle(it.getFillType(), it.getBgColor(), ratio.first, ratio.second, videoWidth, videoHeight)
        }
    }

    private var listener: OnVideoEditSettingUpdate? = null

    fun setOnVideoEditSettingIfUpdate(listener: OnVideoEditSettingUpdate) {
        this.listener = listener
    }

    fun setSubtitleInfoModel(subtitleInfoModel: SubtitleInfoModel) {
        subtitleView.setSubtitleInfoModel(subtitleInfoModel)
    }

    private fun changeBackgroundColor(color: String) {
        getBackgroundView()?.setBackgroundColor(Color.parseColor(color))
    }

    fun changeBackgroundStyle(fillType: Int, color: String, ratioW: Int, ratioH: Int, videoWidth: Int, videoHeight: Int) {
        // Parent sizes are read inside the listenViewSize callback, and the background colour is
        // applied before resizing.
        getViewParent().listenViewSize {
            val parentWidth = getViewParent().measuredWidth
            val parentHeight = getViewParent().measuredHeight
            this.changeBackgroundColor(color)
            when {
                // For a 1:1 ratio, both sides take the parent width, e.g. 1080 wide gives
                // 1080x1080.
                ratioW == ratioH -> {
                    getBackgroundView().layoutParams = getBackgroundView().layoutParams!!.apply {
                        this.width = parentWidth
                        this.height = this.width
                    }
                }
                ratioW < ratioH -> {
                    //等比例的缩放，也可用用比例
                    getBackgroundView().layoutParams = (getBackgroundView().layoutParams!!.apply {
                        this.height = parentHeight
                        // This branch fills the parent height. E.g. a 1080x1920 parent with a 9:16
                        // ratio gives 9*1920/16 = 1080 wide, and integer division truncates.
                        this.width = ratioW * parentHeight / ratioH
                    })
                }
                else -> {
                    //等比例的缩放
                    getBackgroundView().layoutParams = (getBackgroundView().layoutParams!!.apply {
                        // This branch fills the parent width. E.g. 16:9 in a 1080-wide parent
                        // gives 9*1080/16 = 607 high, truncated from 607.5.
                        this.height = ratioH * parentWidth / ratioW
                        this.width = parentWidth
                    })
                }
            }
            // This waits again for the resized background, so the subtitle overlay and the surface
            // use its new measured size.
            getBackgroundView().listenViewSize {
                this.changeSubtitleControlRatio(getBackgroundView().measuredWidth, getBackgroundView().measuredHeight)
                // Failures are printed and reported to Bugly with the video size; they are not
                // rethrown.
                try {
                    changeVideoRatio(fillType, videoWidth, videoHeight)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(RuntimeException("更新比例发生异常,size ${videoWidth}x${videoHeight},${e.localizedMessage}"))

                }
            }
        }
    }

    private fun changeVideoRatio(fillType: Int, videoWidth: Int, videoHeight: Int) {
        val parentWidth = getBackgroundView().measuredWidth
        val parentHeight = getBackgroundView().measuredHeight
        val transformMatrix = Matrix()
        val layoutParams = getSurfaceView().layoutParams
        //等比例缩放，优先以高度为标准，宽度适应
        val scaleXMax = parentWidth < parentHeight && videoWidth <= videoHeight
        val scaleYMax = parentWidth > parentHeight && videoWidth > videoHeight
        when {
            videoWidth > videoHeight -> {
                /**
                 * 视频的原始宽度大于高度，需要对宽度进行放缩
                 */
                layoutParams.width = parentWidth
                layoutParams.height = (parentWidth * (videoHeight * 1f / videoWidth)).roundToInt()
            }
            else -> {
                layoutParams.height = parentHeight
                layoutParams.width = (parentHeight * (videoWidth * 1f / videoHeight)).roundToInt()
            }
        }
        // A portrait or square video wider than its portrait canvas after the height fit is
        // refitted to the width, keeping its aspect ratio.
        if (scaleXMax) {
            //宽度>原始宽度，以原始宽度为基准等比例缩放
            if (layoutParams.width > parentWidth) {
                layoutParams.width = parentWidth
                layoutParams.height = (parentWidth * (videoHeight * 1f / videoWidth)).roundToInt()
            }
        }
        // E.g. a 1440x1080 video on a 1920x1080 canvas first becomes 1920x1440. The height
        // overflows, so it is refitted to 1080 high and 1440 wide.
        if (scaleYMax) {
            //高度>原始高度，以原始高度为基准等比例缩放
            if (layoutParams.height > parentHeight) {
                layoutParams.height = parentHeight
                layoutParams.width = (parentHeight * (videoWidth * 1f / videoHeight)).roundToInt()
            }
        }
        // Fill type 2 keeps the fitted size with an identity matrix; every other value fills the
        // canvas.
        when (fillType) {
            2 -> {
                //原比例
                transformMatrix.postScale(1f, 1f)
            }
            else -> {
                //拉伸填充
                if (layoutParams.height < parentHeight) {
                    // E.g. a 1920x1080 video on a 1080x1920 canvas fits to 1080x608. The surface
                    // becomes 1080x1920, and x is scaled by round(1920*1920/1080)/1080 =
                    // 3413/1080, about 3.16, around the centre.
                    layoutParams.height = parentHeight
                    layoutParams.width = parentWidth
                    transformMatrix.postScale(
                            (parentHeight * (videoWidth * 1f / videoHeight)).roundToInt() * 1f / parentWidth,
                            1f,
                            layoutParams.width / 2f,
                            layoutParams.height / 2f
                    )
                } else if (layoutParams.width < parentWidth) {
                    // E.g. a 1080x1920 video on a 1920x1080 canvas fits to 608x1080. The surface
                    // becomes 1920x1080, and y is scaled by 3413/1080, about 3.16, around the
                    // centre.
                    layoutParams.width = parentWidth
                    layoutParams.height = parentHeight
                    transformMatrix.postScale(
                            1f,
                            (parentWidth * (videoHeight * 1f / videoWidth)).roundToInt() * 1f / parentHeight,
                            layoutParams.width / 2f,
                            layoutParams.height / 2f
                    )
                }
            }
        }
        // The params are reassigned so the new size is applied, and then the matrix is set.
        getSurfaceView().layoutParams = layoutParams
        this.setTransform(transformMatrix)
    }


    private fun changeSubtitleControlRatio(canvasW: Int, canvasH: Int) {
        subtitleView.changeSubtitleControlRatio(canvasW, canvasH)
        // After the overlay learns the new canvas size, initSubtitle is posted to run later on the
        // UI message queue.
        subtitleView.post {
            changeSubtitleLayout()
        }
    }

    fun addOnSubtitleCanvasSelectedListener(l: ((String) -> Unit)?) {
        // The stored listener, including null, is handed straight to the overlay; the other two
        // add methods do the same.
        mOnSubtitleCanvasSelectedListener = l
        subtitleView.addOnSubtitleSelectedListener(mOnSubtitleCanvasSelectedListener)
    }

    fun addOnSubtitleCanvasDeleteListener(l: ((String) -> Unit)?) {
        mOnSubtitleCanvasDeleteListener = l
        subtitleView.addOnSubtitleDeleteListener(mOnSubtitleCanvasDeleteListener)
    }

    fun addOnSubtitleDoubleTapListener(l: ((String) -> Unit)?) {
        mOnSubtitleDoubleTapListener = l
        subtitleView.addOnSubtitleDoubleTapListener(mOnSubtitleDoubleTapListener)
    }

    private fun changeSubtitleLayout() {
        subtitleView.initSubtitle()
    }

    /**
     * With no argument, the overlay's subtitle data is updated for time 0.
     */
    fun updateSubtitleData(time: Long = 0) {
        subtitleView.updateSubtitleData(time)
    }

    /**
     * Every time the base player reports a time here, the overlay updates its subtitle for that
     * time.
     */
    override fun onDurationChanged(time: Long) {
        subtitleView.updateSubtitle(time)
    }

    fun updateSubtitleFont(font: Font) {
        subtitleView.updateFont(font)
    }

    fun updateSubtitleText(text: String) {
        subtitleView.updateSubtitleText(text)
    }

    fun deleteSubtitle() {
        subtitleView.deleteSubtitleText()
    }

    fun selectSubtitleData(id: String?) {
        subtitleView.selectSubtitleData(id)
    }

    /**
     * Takes a View visibility constant and applies it to the overlay only, not the video.
     */
    fun changeSubtitleVisibility(visibility: Int) {
        subtitleView.visibility = visibility
    }
}
