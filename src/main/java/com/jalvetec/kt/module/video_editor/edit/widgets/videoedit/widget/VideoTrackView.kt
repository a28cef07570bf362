/*
 * Draws each element of a video track group as a row of square frame thumbnails read from the
 * FastFrameThumbnailDecoderManager cache. setData stores the group and sets up decoding of every
 * element's path on an IO coroutine, handing the manager a VideoTrackViewFrameDecodedInvalidator
 * bound to this view. onDraw refreshes the visible rectangle first, because getDrawRangeIndex,
 * timeInDrawRange and outMaxDrawRange all read it. Each element is clipped to its own rounded
 * rectangle, and only the thumbnail indices those helpers allow are drawn. Detaching releases the
 * decoder, and attaching again with track data set starts it once more.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDp2px
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.kt.module.video_editor.edit.R
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup
import com.jalvetec.media.video.fastseek.core.thumbnail.FastFrameThumbnailDecoderManager
import com.jalvetec.xlog.JalvetecLogger

/**
 *desc   : 视频轨道UI
 */
class VideoTrackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), InnerFragmentTrackView {

    private var drawDebug = false
    override lateinit var trackData: VideoTrackGroup
    override var eventListener: TrackViewEventListener? = null
    override var trackManagerView: TrackManagerView? = null
    private val paint = Paint()
    private val paintSt = TextPaint()
    private val paintClipRound = Paint()

    private val rectFTmp = RectF()
    private val rectFDrawImgSrcTmp = Rect()
    private val rectFDrawImgDstTmp = Rect()
    /**
     * Side in pixels of each square thumbnail, taken from the view height in onSizeChanged; it
     * stays 0 until the first layout.
     */
    private var previewSingleImgSize = 0
    private val colorList = mutableListOf<Int>()
    /**
     * Copied from drawDebug once at construction, so changing drawDebug later does not turn
     * logging on.
     */
    private val printDebugLog = drawDebug
    /**
     * Unselected elements lose this many pixels on their right edge so neighbouring clips show a
     * gap; the selected element is drawn at full width.
     */
    private val elementItemSpace by lazy {
        if (drawDebug) {
            0
        } else {
            getDp2pxInt(2)
        }//线条空隙
    }
    /**
     * The selected element is skipped in the first drawing pass and drawn last, so it sits on top
     * of its neighbours.
     */
    private var curSelElement: TrackElement? = null
    /**
     * Invoked at the start of every drawElement call; its Boolean result is ignored.
     */
    private var call: (() -> Boolean)? = null

    init {
        colorList.add(Color.RED)
        colorList.add(Color.GREEN)
        colorList.add(Color.BLUE)
        paintSt.color = Color.BLUE
        paintSt.style = Paint.Style.STROKE
        paintSt.strokeWidth = 6f
        paintSt.textSize = 50f

        paintClipRound.color = Color.BLUE
        paintClipRound.isAntiAlias = true
    }

    override fun createTrackIconResId(): Int? = R.drawable.ic_track_video

    fun setData(data: VideoTrackGroup) {
        this.trackData = data
        initFrameThumbnailDecoder(trackData)
    }

    private val porterDuffXfermode: PorterDuffXfermode by lazy(VideoTrackViewSrcInXfermodeFactory)

    /**
     * Set on detach so that onAttachedToWindow knows it must set up the decoder again.
     */
    private var decoderReleased = false

    /**
     * Casts every element to VideoTrackElement, so a group holding any other element type throws
     * inside the coroutine. decoderReleased is cleared before launching, and start is called only
     * if the manager reports itself initialized.
     */
    private fun initFrameThumbnailDecoder(data: VideoTrackGroup) {
        decoderReleased = false
        launchIO {
            FastFrameThumbnailDecoderManager.manager.importVideosInitialize(context, data.elementList.map { (it as VideoTrackElement).path }, 100, true, VideoTrackViewFrameDecodedInvalidator(this@VideoTrackView))
            if (FastFrameThumbnailDecoderManager.manager.isInitialized()) {
                FastFrameThumbnailDecoderManager.manager.start()
            }
        }
    }

    override var selfTrackVisibility = true

    /**
     * 是否只显示当前view对应时长的缩略图
     */
    private var drawMode: DrawMode = DrawMode.LOCAL_VISIBLE_RANGE

    private enum class DrawMode {
        ALL, LOCAL_VISIBLE_RANGE
    }

    override fun trackView(): View {
        return this
    }

    fun curSelectElement(): TrackElement? {
        return curSelElement
    }

    /**
     * 处理当前选择的元素,用于显示选择框
     */
    override fun onSelElement(curSleElement: TrackElement) {
        curSelElement = curSleElement
        invalidate()
    }

    /**
     * 处理取消选择元素,用于隐藏选择框
     */
    override fun onCancelSelElement() {
        // Redraw right away so the selection frame is hidden.
        curSelElement = null
        invalidate()
    }

    //绘制可见矩形
    private val visibleInParent = Rect()

    override fun autoChangeSelect() = true

    /**
     * While any element's onPlayAnim returns true, invalidate is called again, so animated
     * elements keep getting redrawn frame after frame. The logged count is the sum of
     * drawElement's return values.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getLocalVisibleRect(visibleInParent)

        val startDrawTime = System.currentTimeMillis()
        val count = with(trackData) {
            var index = 0
            elementList.forEach { element ->
                if (curSelElement != element) {
                    index += drawElement(canvas, element, false)
                    if (element.onPlayAnim()) {
                        invalidate()
                    }
                }
            }
            curSelElement?.let {
                index += drawElement(canvas, it, true)
                if (it.onPlayAnim()) {
                    invalidate()
                }
            }
            index
        }
        if (printDebugLog) {
            JalvetecLogger.i("绘制耗时 ${System.currentTimeMillis() - startDrawTime} 总共在画布绘制了${count}张bitmap")
        }
    }

    fun getCall(): (() -> Boolean)? {
        return call
    }

    fun setCall(call: (() -> Boolean)?) {
        this.call = call
    }

    @Suppress("KotlinConstantConditions")
    private fun drawElement(canvas: Canvas, elementData: TrackElement, isSel: Boolean = false) : Int{

        canvas.save()

        call?.invoke()
        val elementTmp = elementData as VideoTrackElement

        val w = previewSingleImgSize
        // durationPreImg is the track time covered by one thumbnail width, and durationPreImgSpeed
        // is the source-video time that one thumbnail covers. For example, if pixelToTime(50) is
        // 1000 and playSpeed is 2, each thumbnail spans 2000 of source time.
        val durationPreImg = pixelToTime(w)
        val durationPreImgSpeed = durationPreImg * elementTmp.playSpeed
        val durationPreImgSpeedMax = elementTmp.realPlayTotalDuration
        // totalImgCount is passed on only to the debug overlay.
        val totalImgCount = durationPreImgSpeedMax / durationPreImg.toFloat()

        val totalImgCount_Cei = floor(totalImgCount)

        if (elementTmp.playSpeed != 1f) {
            JalvetecLogger.i("playSpeed ${elementTmp.playSpeed} ${durationPreImg} ${durationPreImgSpeed} $durationPreImgSpeedMax $totalImgCount")
        }

        // offsetX is the track x position of source time 0; thumbnail i is drawn at offsetX + w *
        // i.
        val offsetX = timeToPixel(elementTmp.selfTimeMapToTrackTimeAnim(0))//时间变换位置 如果有变速变换会在这里生效
        //绘制图片

        rectFTmp.setEmpty()
        // The clip spans the element's animated start and end on the track over the full view
        // height.
        rectFTmp.set(
                timeToPixel(elementTmp.startTimeAnim()),
            0f,
            timeToPixel(elementTmp.endTimeAnim()) - (if (isSel) 0 else elementItemSpace),
            this.measuredHeight.toFloat()
        )

        // The layer confines compositing to this element. The rounded rectangle drawn with the
        // default paint gives the shape that each bitmap is composited against through
        // porterDuffXfermode.
        val count = canvas.saveLayer(rectFTmp, null)
        canvas.clipRect(rectFTmp)
        canvas.drawRoundRect(rectFTmp, 2f.getDp(), 2f.getDp(), paint)

        //首先计算 需要绘制那些图片范围
        getDrawRangeIndex(elementTmp)?.let {
            // start..end has step 1, so this skips ranges where start is greater than end, for
            // example when an element lies wholly outside the visible range after clamping.
            if (it.step > 0 && it.first <= it.last || it.step < 0 && it.last <= it.first) {
                loop@ for (i in it.first..it.last step it.step) {
                    // useTime is the source-video position of thumbnail i. Indices past
                    // playTotalDuration are skipped but do not end the loop.
                    val useTime = i * durationPreImgSpeed//在视频中的真实使用时间
                    if (useTime > elementTmp.playTotalDuration){
                        if (printDebugLog) {
                            JalvetecLogger.i("超过视频的总时长了,最大:${elementTmp.playTotalDuration},想查找:${useTime}")
                        }
                    } else {
                        val drawStartX = offsetX+ w * i
                        // The thumbnail's source time is mapped back to track time, because the
                        // visibility test works in track pixels.
                        val drawStartTime = elementTmp.selfTimeMapToTrackTimeAnim(useTime.toLong())

                        //是否在显示的范围值里
                        if (timeInDrawRange(drawStartTime)) {
                            //如果在时间线范围内  则放在缓存中获取
                            //是否处于播放位置范围内
                            if (elementTmp.onDrawRange(useTime.toLong(), durationPreImgSpeed.toLong())) {
                                // onDrawRange keeps only thumbnails within the trimmed play window
                                // widened by one thumbnail on each side. The lookup time is
                                // useTime × 1000; if the cache has no frame yet, nothing is drawn
                                // for that slot.
                                FastFrameThumbnailDecoderManager.manager.getNearFrameThumbnailCache(elementTmp.path, useTime.toLong() * 1000)
                                    ?.let { bitmap ->
                                        applyToRect(rectFDrawImgDstTmp, rectFDrawImgSrcTmp, drawStartX.toInt(), bitmap)
                                        paintClipRound.xfermode =  porterDuffXfermode
                                        canvas.drawBitmap(bitmap, rectFDrawImgSrcTmp, rectFDrawImgDstTmp, paintClipRound)
                                    }
                            }
                            if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
                                // In local mode the loop stops at the first thumbnail whose start
                                // lies beyond the right draw limit.
                                if (drawStartTime.outMaxDrawRange()) {
                                    //直接结束循环
                                    if (printDebugLog) {
                                        JalvetecLogger.i("目标时间大于绘制范围了,不需要继续执行此次循环 耗时")
                                    }
                                    break@loop
                                }
                            }
                        }
                    }

                }
            }
        }
        // The layer is popped first, then the canvas.save() from the top of this method, so the
        // save stack is back to its state at entry.
        canvas.restoreToCount(count)

        canvas.restore()

        if (isSel && drawDebug) {
            drawDebugInfo(elementTmp, totalImgCount, canvas)
        }
        // Always returns 0, so the count logged by onDraw is always 0.
        return 0
    }

    /**
     * 返回需要绘制的图片下标范围,不需要绘制时返回 null
     */
    private fun getDrawRangeIndex(elementTmp: VideoTrackElement): IntRange? {
        val w = previewSingleImgSize
        val durationPreImg = pixelToTime(w)
        val durationPreImgSpeed = durationPreImg * elementTmp.playSpeed

        return when (drawMode) {
            DrawMode.ALL -> {
                val durationPreImgSpeedMax= elementTmp.realPlayTotalDuration
                val totalImgCount = durationPreImgSpeedMax / durationPreImg.toFloat()
                val totalImgCount_Cei = floor(totalImgCount)

                // Rounds up: a total of 4.3 gives end 5 and a total of 4.0 gives 4, and the range
                // includes end.
                val end: Int = if (totalImgCount_Cei == totalImgCount) {
                    totalImgCount.toInt()
                } else {
                    totalImgCount.toInt() + 1
                }
                0..end
            }
            DrawMode.LOCAL_VISIBLE_RANGE -> {
                val leftTime = pixelToTime(visibleInParent.left)
                val rightTime = pixelToTime(visibleInParent.right)
                //如果缩略图占用的最小的时间都小于区域最小值 则无需绘制
                if (elementTmp.endTime() + durationPreImgSpeed < leftTime) {
                    return null
                }
                if (elementTmp.startTime() - durationPreImgSpeed > rightTime) {
                    return null
                }

                val startTime = elementTmp.trackTimeMapToSelfTimeAnim(leftTime)//绘制开始时间转换为视频播放时间第几秒
                val endTime = elementTmp.trackTimeMapToSelfTimeAnim(rightTime)

                // Steps back one index so a thumbnail that is only partly visible on the left
                // still gets drawn. For example, startTime 5500 with 2000 per thumbnail gives 2 −
                // 1 = 1; negative results clamp to 0.
                val start = Math.max((startTime/durationPreImgSpeed).toInt() - 1, 0)

                // Capped at the element's total thumbnail count, then rounded up. For example,
                // endTime/step 4.5 against a total of 3.2 takes 3.2, which gives end 4.
                val endCount = Math.min(endTime/durationPreImgSpeed,  elementTmp.realPlayTotalDuration / durationPreImg.toFloat())
                val end = if (endCount == floor(endCount)) {
                    endCount.toInt()
                } else {
                    endCount.toInt() + 1
                }

                if (printDebugLog) {
                    JalvetecLogger.i("需要绘制图片块的范围 ${start} - ${end} ,轨道上可见的时间:${leftTime}-${rightTime},计算出来在视频的起始时间:${startTime}-${endTime},播放速度:${elementTmp.playSpeed} 矩形:$visibleInParent  ")
                }
                start..end
            }
        }
    }

    /**
     * The destination is a square of side previewSingleImgSize at offsetX from the top. The source
     * is the whole bitmap, so frames of any aspect ratio are scaled into the square.
     */
    private fun applyToRect(rectFDrawImgDstTmp: Rect, rectFDrawImgSrcTmp: Rect, offsetX: Int, bitmap: Bitmap) {
        rectFDrawImgDstTmp.setEmpty()
        rectFDrawImgDstTmp.left = offsetX
        rectFDrawImgDstTmp.top = 0
        rectFDrawImgDstTmp.right = offsetX + previewSingleImgSize
        rectFDrawImgDstTmp.bottom = previewSingleImgSize

        rectFDrawImgSrcTmp.set(0, 0, bitmap.width, bitmap.height)
    }

    /**
     * Outlines and numbers each whole thumbnail slot, then draws the fractional last slot scaled
     * by the leftover fraction. It finishes with a line showing speed, volume and play start and
     * end near the bottom. It changes paintSt's settings as it goes.
     */
    private fun drawDebugInfo(elementTmp: VideoTrackElement, totalImgCount: Float, canvas: Canvas) {
        paintSt.color = Color.BLUE
        paintSt.style = Paint.Style.STROKE
        paintSt.strokeWidth = 3f
        paintSt.textSize = 50f

        var offsetX: Float = timeToPixel(elementTmp.selfTimeMapToTrackTimeAnim(0)).toFloat()//时间变换位置

        for (i in 0 until totalImgCount.toInt()) {
            canvas.drawRect(offsetX, 0f, offsetX + previewSingleImgSize, previewSingleImgSize.toFloat(), paintSt)
            canvas.drawText(" $i ", 10 + offsetX, 60f, paintSt)
            offsetX += previewSingleImgSize.toFloat()
        }

        //绘制滑动的一部分
        val skewing =  totalImgCount - floor(totalImgCount)
        if (skewing > 0f) {
            canvas.drawRect(offsetX, 0f, offsetX + previewSingleImgSize * skewing, previewSingleImgSize.toFloat(), paintSt)
            canvas.drawText(" ${String.format("%.2f", totalImgCount)} ", offsetX + 10, 60f, paintSt)
        }


        paintSt.color = Color.RED
        paintSt.style = Paint.Style.FILL
        paintSt.strokeWidth = 1f
        paintSt.textSize = 25f
        canvas.drawText("速度${String.format("%.1f", elementTmp.playSpeed)},音量:${elementTmp.volume},playSTime:${elementTmp.playStartTime()},playETime:${elementTmp.playEndTime()}", timeToPixel(elementTmp.startTimeAnim()) + getDp2px(10), this.measuredHeight - getDp2px(5), paintSt)

    }

    /**
     * 是否在
     * @param targetTime 目标时间
     * @param imgDurationSpace 图片相对于imgDuration占用的空间大小
     */
    private fun VideoTrackElement.onDrawRange(targetTime: Long, imgDurationSpace: Long): Boolean {
        // True when targetTime lies in [playStartTime − space, playEndTime + space]. For example,
        // with a play window of 1000–5000 and a space of 2000, a target of −500 passes and 7500
        // fails.
        val left = this.playStartTime() - imgDurationSpace//修正目标时间
        val right = this.playEndTime()

        return targetTime <= right + imgDurationSpace && left <= targetTime
    }

    /**
     * 时间是否位于绘制范围值内
     * @param targetTime 目标时间
     */
    private fun timeInDrawRange(targetTime: Long): Boolean {
        // ALL accepts every time. Local mode converts the time to a pixel and accepts it within
        // visibleInParent widened by one thumbnail on each side.
        return when(drawMode) {
            DrawMode.ALL -> true
            DrawMode.LOCAL_VISIBLE_RANGE -> {
                val pixe = timeToPixelInt(targetTime)
                val left = visibleInParent.left - previewSingleImgSize
                val right = visibleInParent.right + previewSingleImgSize

                // This value is only logged; the same expression is evaluated again for the
                // return.
                val timeInDrawRange = left <= pixe && pixe <= right
                if (printDebugLog) {
                    JalvetecLogger.i("是否显示范围 :${timeInDrawRange} 目标 time:${targetTime} pixe:${pixe} left:${visibleInParent.left} right:${visibleInParent.right}")
                }
                left <= pixe && pixe <= right
            }
        }
    }

    /**
     * The limit adds previewSingleImgSize twice. With a visible right of 1000 and a size of 50,
     * this returns true only when the pixel is greater than 1100.
     */
    private fun Long.outMaxDrawRange(): Boolean{
        val pixe = timeToPixelInt(this)
        val right = visibleInParent.right + previewSingleImgSize

        return pixe > right + previewSingleImgSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Asks for a width of 0 and a height of 50dp whatever the parent's measure specs are.
        setMeasuredDimension(0,
            getDp2pxInt(50))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            // Thumbnails are drawn square, with their side equal to the view height. When only
            // the width changes the previous size is kept.
            previewSingleImgSize = h
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A decoder released on detach is set up again with the current track data.
        if (decoderReleased && this::trackData.isInitialized) {
            initFrameThumbnailDecoder(trackData)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is set before releasing so that a later reattach sets up decoding again; the
        // release goes to the same manager that initFrameThumbnailDecoder set up.
        decoderReleased = true
        FastFrameThumbnailDecoderManager.manager.stopAndRelease()
        JalvetecLogger.i("清除解码任务")
    }

    /**
     * 滑动到新的区域
     */
    fun newShowRange() {
        // Callers invoke this after scrolling. The visible rectangle is re-read in onDraw, so only
        // local mode needs a redraw.
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }

    override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
        super.onChangeStartTime(element, formStartTime, toStartTime)
        // Moving an element's start shifts which thumbnails fall in range, so local mode redraws
        // after the default handling.
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
        super.onChangeEndTime(element, formEndTime, toEndTime)
        // Same as for the start time: a new end changes the play window checked by onDrawRange.
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }

    // 截断小数部分
    private fun floor(value: Float): Float {
        // Truncates toward zero, so −1.5 gives −1.0; it behaves as a floor only for non-negative
        // values, which is how the rounding-up checks above use it.
        return value.toInt().toFloat()
    }
}
