/*
 * Wraps a preview view, a progress SeekBar and a time label from one inflated layout, and keeps
 * the bar and the preview in step in both directions. Time updates from the preview set the bar's
 * progress, and user drags on the bar seek the preview and show elapsed/total text. A drag pauses
 * playback and remembers whether it was playing, so release can resume it. Call updateScenes
 * before any drag so the bar's max matches the preview duration. The rect stored by setLayoutBound
 * is applied only when start() runs.
 */
package com.jalvetec.laihuabase.creative.previews

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.laihuabase.R
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.text.DecimalFormat

class SinglePreviewsWidget(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {
    /**
     * Root of the inflated layout; every child is looked up again through it on each use rather
     * than cached.
     */
    private val mView: View
    private val TAG = javaClass.simpleName
    /**
     * Playback state captured when a drag begins and read when it ends.
     */
    private var mIsPlaying: Boolean = false
    /**
     * Bounds from setLayoutBound; while null, updateSeekbarLayout does nothing.
     */
    var mRectF: RectF? = null
    var mPaint: Paint

    init {
        // With a null parent, the attachToRoot flag is ignored, so the view is added explicitly
        // below.
        mView = LayoutInflater.from(context).inflate(R.layout.widge_single_previews_new, null, true)
        mView.findViewById<SeekBar>(R.id.sb_single_progress)?.apply { setOnSeekBarChangeListener(this@SinglePreviewsWidget) }
        mView.findViewById<SeekBar>(R.id.sb_single_progress).progress = 0
        mView.findViewById<TextView>(R.id.tv_single_progress).alpha = 0f
        // -1 is MATCH_PARENT, so the layout fills this widget in both directions.
        addView(mView, -1, -1)
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).apply {
            isLoop = true
        }
        // The reported value goes straight into progress, so it must use the same scale as the
        // duration set as max in updateScenes.
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).onTimeUpdate {
            mView.findViewById<SeekBar>(R.id.sb_single_progress).apply {
                progress = it
            }
        }
        mPaint = Paint()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set by the time-update callback also reaches this listener with fromUser false;
        // skipping those calls avoids seeking the preview back onto itself.
        if (fromUser) {
            mView.findViewById<PreviewTextureView>(R.id.pv_single_view).apply {
                seek(progress)
                val time = this.time
                // Integer division truncates, e.g. duration 125000 gives l = 125, min = 2, second
                // = 5, shown as "02:05".
                val l = duration / 1000
                val min = l / 60
                val second = l % 60
                val decimalFormat = DecimalFormat("00")
                val string = "${decimalFormat.format(min)}:${decimalFormat.format(second)}"
                // Read after seek(progress); e.g. time 65000 gives "01:05", so the label reads
                // "01:05/02:05".
                val time1 = time / 1000
                val min1 = time1 / 60
                val second1 = time1 % 60
                val decimalFormat1 = DecimalFormat("00")
                val string1 = decimalFormat1.format(min1).toString() + ":" + decimalFormat1.format(second1)
                mView.findViewById<TextView>(R.id.tv_single_progress).apply {
                    text = "$string1/$string"
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).isFromSeek = true
        // Captured before pause() so it records the state from before the drag began.
        mIsPlaying = mView.findViewById<PreviewTextureView>(R.id.pv_single_view).isPlaying()
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).pause()
        mView.findViewById<TextView>(R.id.tv_single_progress).animate().alpha(1f).setDuration(500).start()
    }

    /**
     * Mirrors onStartTrackingTouch: the label fades out, and playback restarts only if it was
     * running when the drag began.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).isFromSeek = false
        mView.findViewById<TextView>(R.id.tv_single_progress).animate().alpha(0f).setDuration(500).start()
        if (mIsPlaying) {
            mView.findViewById<PreviewTextureView>(R.id.pv_single_view).start()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    fun updateScenes() {
        // The bar's max is set after setSinglePreview so it takes the duration of the newly loaded
        // scene.
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).setSinglePreview(SceneEntitySetMgr.mTemplateModel, SceneEntitySetMgr.mScene)
        mView.findViewById<SeekBar>(R.id.sb_single_progress).max = mView.findViewById<PreviewTextureView>(R.id.pv_single_view).duration
    }

    fun isPlaying(): Boolean {
        return mView.findViewById<PreviewTextureView>(R.id.pv_single_view).isPlaying()
    }

    fun cancelPreviews() {
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).cancelPreview()
    }

    fun start() {
        // Repositions the bar from the latest mRectF before playback starts.
        updateSeekbarLayout()
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).start()
    }

    fun pause() {
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).pause()
    }

    fun setLayoutBound(rectf: RectF) {
        mRectF = rectf

    }

    /**
     * Places the bar 5dp above the rect's bottom and the label 20dp above the bar, with the bar as
     * wide as the rect. E.g. bottom 800 and bar height 40 give 760 before the 5dp offset; a rect
     * 1200 tall in a 1000-tall widget gives 960 and full width.
     */
    private fun updateSeekbarLayout() {
        mRectF?.apply {
            val h = mView.findViewById<SeekBar>(R.id.sb_single_progress).height
            val layoutParams = mView.findViewById<SeekBar>(R.id.sb_single_progress).layoutParams as ConstraintLayout.LayoutParams
            var tralateY = bottom - h
            var width = width().toInt()
            // Inside apply, height() refers to the rect and getHeight() to this widget; when the
            // rect is taller, the bar sticks to the widget bottom at full width.
            if (height() > getHeight()) {
                tralateY = getHeight() - h.toFloat()//当画布显示不全的时候设置控件底部与Widget底部对齐
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            mView.findViewById<SeekBar>(R.id.sb_single_progress).translationY = tralateY - ViewUtils.dip2px(5f).toFloat()
            mView.findViewById<TextView>(R.id.tv_single_progress).translationY = mView.findViewById<SeekBar>(R.id.sb_single_progress).translationY - ViewUtils.dip2px(20f).toFloat()
            layoutParams.width = width
            mView.findViewById<SeekBar>(R.id.sb_single_progress).layoutParams = layoutParams
            // The fade-in runs only while the bar is not fully opaque, so repeated start() calls
            // do not restart it.
            if (mView.findViewById<SeekBar>(R.id.sb_single_progress).alpha != 1f){
                mView.findViewById<SeekBar>(R.id.sb_single_progress).animate().alpha(1f).setDuration(200).start()
            }
        }
    }

    fun setParentMatrix(matrix: Matrix) {
        // Round clipping is switched on whenever a parent matrix is supplied.
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).isClipRound = true
        mView.findViewById<PreviewTextureView>(R.id.pv_single_view).setParentMatrix(matrix)
    }
}
