/*
 * Draws a video element inside its slot box. The video is loaded through IllustrateVideoDrawable
 * and its buffer size is fitted into mSlotsBox. Each render draws the current frame and then, when
 * the video is not playing and no scale animation is running, a pause icon with the duration text
 * beneath it. tryLoadContent must finish before the slot matrix and duration text are meaningful,
 * and onViewBoxChange refits only once the buffer size is nonzero. A single tap loads the content
 * and toggles play on IllustrateMgr, and a double tap toggles the fit mode.
 */
package com.jalvetec.video.module.creative.core.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextPaint

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.creative.core.utils.ext.measureTextMaxWidth
import com.jalvetec.video.module.creative.core.R
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.drawable.IllustrateVideoDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene

import kotlin.math.min
import kotlin.math.roundToInt

class VideoElementRender : BaseElementRender {

    /**
     * Cast on first access, so initDrawable must already have assigned an IllustrateVideoDrawable
     * to mDrawable, otherwise the cast throws.
     */
    private val mVideoDrawable by lazy { mDrawable as IllustrateVideoDrawable }
    private val mDurationPaint by lazy {
        TextPaint().apply{
            textSize = ViewUtils.dip2pxReal(16f)
            color = Color.WHITE
        }
    }
    /**
     * Pixel width of mDurationStr under mDurationPaint, used to centre the text horizontally below
     * the icon.
     */
    private var mDurationTextWidth = 0
    private var mDurationStr = ""

    /**
     * Decoded once; a null result or a recycled bitmap after release makes drawPauseBtn skip the
     * icon.
     */
    private val mPauseBmp: Bitmap? by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.icon_com_player_pause)
    }

    private val mPauseMatrix = Matrix()
    private val mDurationMatrix = Matrix()
    val context : Context

    constructor(context: Context, scene: IllustrateScene, element: IllustrateElement) : super(scene, element) {
        this.context = context
        mViewBoxPaint.color = Color.parseColor("#26b98d")
    }

    /**
     * Fits the video inside the slot while keeping its aspect ratio, e.g. slot 300x300 and video
     * 1920x1080 give scale min(0.156, 0.278)=0.156 and a content box of 300x168.75. Only the
     * alignment offset goes into mSlotMatrix, and the size lives in mContentBox.
     */
    private fun updateSlotMatrix(videoW: Float, videoH: Float) {
        // Throws IllegalArgumentException for a zero dimension; onViewBoxChange guards against
        // this, but tryLoadContent relies on setDataSource having produced a nonzero buffer size.
        require(videoW != 0f && videoH != 0f) { "视频宽高不合法${videoW}x$videoH" }
        //计算缩放值
        val scale = min((mSlotsBox.width() / videoW), (mSlotsBox.height() / videoH))
        //计算适应于sloteBox的缩放后的宽高
        val finaleScaledWidth = videoW * scale
        val finaleScaledHeight = videoH * scale
        mContentBox.set(0f, 0f, finaleScaledWidth, finaleScaledHeight)
        //计算X轴、Y轴平移距离
        val dx = getAlignmentX(mSlotsBox.width().toInt(), finaleScaledWidth)
        val dy = getAlignmentY(mSlotsBox.height().toInt(), finaleScaledHeight)
        mSlotMatrix.reset()
        mSlotMatrix.preTranslate(dx, dy)
    }

    override fun render(canvas: Canvas) {
        super.render(canvas)
        // Recomputed on every render so the draw matrix follows the current buffer size.
        calcDrawMatrix(mVideoDrawable.getBufferCanvasWidth(), mVideoDrawable.getBufferCanvasHeight())
        mVideoDrawable.render(canvas, mDrawMatrix)
        //绘制暂停状态的元素和播放按钮
        drawPauseBtn(canvas)
    }

    override suspend fun tryLoadContent() {
        val url = element.url.getVideoCreativeResUrl(0)
        val style = mVideoDrawable.createDefaultStyle()
        mVideoDrawable.setDataSource(context, url, null, style)
        updateSlotMatrix(mVideoDrawable.getBufferCanvasWidth(), mVideoDrawable.getBufferCanvasHeight())
        // Duration is rounded to whole seconds; a null formatted result becomes an empty string of
        // zero width.
        mDurationStr = DateTools.secToTime(mVideoDrawable.getVideoDurationSec().roundToInt()).orEmpty()
        mDurationTextWidth = measureTextMaxWidth(mDurationStr, mDurationPaint)
    }

    override fun onViewBoxChange() {
        val videoWidth = mVideoDrawable.getBufferCanvasWidth()
        val videoHeight = mVideoDrawable.getBufferCanvasHeight()
        // Before loading, the buffer size is zero, so the refit waits rather than tripping the
        // require in updateSlotMatrix.
        if (videoWidth == 0f) return
        if (videoHeight == 0f) return
        updateSlotMatrix(videoWidth, videoHeight)
    }

    private fun drawPauseBtn(canvas: Canvas){
        if (mVideoDrawable.isPlaying() || isScaleAnimation()) return
        val bmp = mPauseBmp
        if (bmp == null || bmp.isRecycled) return
        calcPauseMatrix()

        val m = Matrix()
        // Restoring in finally keeps the duration-matrix concat from leaking into later drawing,
        // even if a draw call throws.
        val count = canvas.save()
        canvas.concat(m)
        try {
            canvas.drawBitmap(bmp, mPauseMatrix, null)
            canvas.concat(mDurationMatrix)
            canvas.drawText(mDurationStr, 0f, 0f, mDurationPaint)
        }finally {
            canvas.restoreToCount(count)
        }
    }

    override fun release() {
        super.release()
        pause()
        mVideoDrawable.release()
        ImageUtils.recycle(mPauseBmp)
    }

    override fun initDrawable() {
        mDrawable = IllustrateVideoDrawable(IllustrateCacheMgr.VideoType.Element)
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        mDrawable.setAlpha(alpha)
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        if (onDown(event)) {
            // Runs asynchronously, so the tap returns at once, and the content is reloaded on
            // every tap before toggling.
            IllustrateMgr.launch {
                tryLoadContent()
                mVideoDrawable.togglePlay()
            }
            return true
        }
        return false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        if (onDown(event)) {
            toggleFitXY()
            return true
        }
        return false
    }

    fun setVolume(volume: Float) {
        mVideoDrawable.setVolume(volume)
    }

    private val mPauseMatrixBox = RectF()
    private val mMaxPauseSize = ViewUtils.dip2pxReal(30f)
    /**
     * Maps mContentBox through the element, scale-animation and slot matrices (applied to points
     * in that order) to get the on-screen box, then reuses mPauseMatrix for the icon placement.
     */
    private fun calcPauseMatrix(){
        mPauseMatrix.reset()
        mPauseMatrix.preConcat(mSlotMatrix)
        mPauseMatrix.preConcat(mScaleAnimationMatrix)
        mPauseMatrix.preConcat(mMatrix)
        mPauseMatrix.mapRect(mPauseMatrixBox, mContentBox)

        mPauseMatrix.reset()
        mDurationMatrix.reset()
        val targetCenterX = mPauseMatrixBox.centerX()
        val targetCenterY = mPauseMatrixBox.centerY()
        //暂停按钮取元素显示区域的三分之一，且不超过最大尺寸
        var targetW = mPauseMatrixBox.width() / 3
        var targetH = mPauseMatrixBox.height() / 3
        // If either third exceeds the cap, both become the cap, e.g. a 600x300 box gives 200x100,
        // which becomes a square of 30dp.
        if(targetW > mMaxPauseSize || targetH > mMaxPauseSize){
            targetW = mMaxPauseSize
            targetH = mMaxPauseSize
        }
        // Picks the smaller ratio so the whole bitmap fits the target square or rectangle.
        val scale = min(targetW / mPauseBmp!!.width, targetH / mPauseBmp!!.height)
        mPauseMatrix.preTranslate(targetCenterX, targetCenterY)
        mPauseMatrix.preScale(scale, scale)
        // Applied to points first, this centres the bitmap on the origin, then the scale and the
        // move to the box centre follow.
        mPauseMatrix.preTranslate(-mPauseBmp!!.width/2f, -mPauseBmp!!.height/2f)
        mDurationMatrix.preTranslate(targetCenterX, targetCenterY)
        mDurationMatrix.preScale(scale, scale)
        // The text starts half its width left of centre, with its baseline one bitmap height below
        // centre before scaling, which is half a bitmap height under the icon. The text size
        // scales by the same factor.
        mDurationMatrix.preTranslate(-mDurationTextWidth/2f, mPauseBmp!!.height.toFloat())
    }

    fun isPlaying() = mVideoDrawable.isPlaying()

    fun pause() {
        IllustrateMgr.launch {
            mVideoDrawable.pause()
        }
    }

    fun togglePlay() {
        mVideoDrawable.togglePlay()
    }

}
