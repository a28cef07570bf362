/*
 * Draws a horizontal strip of video thumbnails for the first element of a video track group and
 * shades the parts of the source that are trimmed away. setData stores the group and starts a
 * shared frame decoder on the element paths, and decoded frames trigger redraws through an
 * invalidator that holds this view. On each onDraw the view works out which thumbnail slots fall
 * inside the time range from getVisibilityTime, takes the nearest cached frame for each slot and
 * center-crops it into a square tile whose side equals the view height. Detaching releases the
 * decoder; reattaching starts it again with the stored data.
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
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup
import com.jalvetec.media.video.fastseek.core.thumbnail.FastFrameThumbnailDecoderManager
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.IntRange
import kotlin.ranges.LongRange

class VideoCutTrackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), InnerFragmentTrackView {

    override var trackManagerView: TrackManagerView? = null
    override lateinit var trackData: VideoTrackGroup
        private set
    override var eventListener: TrackViewEventListener? = null

    /**
     * Supplies the visible track time range; while it is null, getDrawRangeIndex returns null and
     * no thumbnails are drawn.
     */
    var getVisibilityTime: (() -> LongRange)? = null

    override fun createTrackIconResId(): Int? {
        return null
    }

    override fun trackView(): View = this

    private var curSelElement: TrackElement? = null
    private var drawDebug = false
    /**
     * Copied from drawDebug once at construction, so changing drawDebug later does not switch the
     * logs on.
     */
    private val printDebugLog = drawDebug
    override var selfTrackVisibility = true

    private val density: Float
        get() = resources.displayMetrics.density

    /**
     * Every element in the group must be a VideoTrackElement, because the decoder setup casts each
     * one to read its path and a different type throws.
     */
    fun setData(data: VideoTrackGroup) {
        this.trackData = data
        initFrameThumbnailDecoder(data)
    }

    protected var previewSingleImgSize = 0

    private var decoderReleased = false


    /**
     * Clears the released flag first so a later detach/attach cycle can tell whether the decoder
     * must be set up again; the decoder is started only if its initialization reports success.
     */
    private fun initFrameThumbnailDecoder(data: VideoTrackGroup) {
        decoderReleased = false
        launchIO {
            FastFrameThumbnailDecoderManager.manager.importVideosInitialize(
                    context,
                    data.elementList.map { (it as VideoTrackElement).path },
                100,
                true,
                    VideoCutTrackViewFrameDecodedInvalidator(this@VideoCutTrackView)
            )
            if (FastFrameThumbnailDecoderManager.manager.isInitialized()) {
                FastFrameThumbnailDecoderManager.manager.start()
            }
        }
    }

    /**
     * Only the first element is drawn; the visible rect is refreshed before drawing because every
     * range check reads it.
     */
    override fun onDraw(canvas: Canvas) {
        if (trackData.elementList.isEmpty()) {
            return
        }
        getLocalVisibleRect(visibleInParent)
        val audio = trackData.elementList[0]
        drawElement(canvas, audio)
        // While the element reports a running animation, another frame is requested so the
        // animated start and end times keep moving.
        if (audio.onPlayAnim()) invalidate()
    }

    private val rectFTmp = RectF()
    private val rectFDrawImgSrcTmp = Rect()
    private val rectFDrawImgDstTmp = Rect()
    private val paintClipRound = Paint()
    /**
     * Draws the whole uncut source span as a rounded layer, composites thumbnails into it with the
     * xfermode, then shades the parts before startTimeAnim and after endTimeAnim. The two restores
     * undo saveLayer and then the first save, in that order.
     */
    private fun drawElement(canvas: Canvas, elementData: TrackElement, isSel: Boolean = false): Int {
        canvas.save()
        val element = elementData as VideoTrackElement
        val pixelToTime = pixelToTime(previewSingleImgSize).toFloat()
        //变速后，一帧占用的时间会更久
        val pixelToTime2 = element.playSpeed * pixelToTime
        val totalTime = element.realPlayTotalDuration
        val totalImgCount = totalTime / pixelToTime
        if (element.playSpeed != 1f) {
            JalvetecLogger.i("playSpeed ${element.playSpeed} ${pixelToTime.toLong()} $pixelToTime2 $totalTime $totalImgCount")
        }
        val selfTimeMapToTrackTimeAnim = element.selfTimeMapToTrackTimeAnim(0)
        rectFTmp.setEmpty()
        // Spans from getBeforeCutInTrackBeginTime to getBeforeCutInTrackEndTime, so the trimmed
        // parts lie inside the rect and can be shaded afterwards.
        rectFTmp.set(
            timeToPixel(getBeforeCutInTrackBeginTime(element)), 0f,
            timeToPixel(getBeforeCutInTrackEndTime(element)), measuredHeight.toFloat()
        )
        if (printDebugLog) {
            JalvetecLogger.i(" 开始时间:${getBeforeCutInTrackBeginTime(element)} - ${getBeforeCutInTrackEndTime(element)} $rectFTmp ")
        }
        var saveLayerFlag = canvas.saveLayer(
            rectFTmp, null
        )
        canvas.clipRect(rectFTmp)
        // Draws the rounded base shape inside the layer; the thumbnails drawn afterwards with the
        // xfermode are combined with this shape.
        canvas.drawRoundRect(
            rectFTmp,
            radiusOutImg, radiusOutImg,
            paint
        )
        val drawRangeIndex = getDrawRangeIndex(element)
        JalvetecLogger.i("drawRangeIndex:$drawRangeIndex  $visibleInParent")
        if (drawRangeIndex != null) {
            var index = drawRangeIndex.first
            // Walks the range in either direction. When the range is empty (start greater than end
            // with step 1), nothing is drawn.
            while (if (drawRangeIndex.step > 0) index <= drawRangeIndex.last else index >= drawRangeIndex.last) {
                //图片当前显示时间(多条数据上 需要+ startTime)
                val time = index * pixelToTime2
                //超过视频的总时长
                if (time > element.playTotalDuration) {
                    if (printDebugLog) {
                        JalvetecLogger.i("超过视频的总时长了,最大:${element.playTotalDuration},想查找:$time")
                    }
                    index += drawRangeIndex.step
                    continue
                }
                // The tile's x position is the pixel of the element's source time 0 plus index
                // tiles; for example, origin 200 px, tile 150 px and index 3 give 650.
                var offSetX =
                    (timeToPixel(selfTimeMapToTrackTimeAnim) + index * previewSingleImgSize).toInt()
                // Both checks must pass: the tile must be near the visible pixels, and its source
                // time must be near the played window.
                if (timeInDrawRange(element.selfTimeMapToTrackTimeAnim(time.toLong()))) {
                    if (onDrawRange(element, time.toLong(), pixelToTime2.toLong())) {
                        val bitmap =
                            FastFrameThumbnailDecoderManager.manager.getNearFrameThumbnailCache(
                                element.path,
                                time.toLong() * 1000
                            )
                        bitmap?.let {
                            applyToRect(rectFDrawImgDstTmp, rectFDrawImgSrcTmp, offSetX, bitmap)
                            paintClipRound.xfermode = porterDuffXfermode
                            canvas.drawBitmap(bitmap, rectFDrawImgSrcTmp, rectFDrawImgDstTmp, paintClipRound)
                        }
                    }
                }
                // Stops right after the last index instead of stepping past it.
                if (index == drawRangeIndex.last) {
                    break
                }
                index += drawRangeIndex.step
            }
        }
        // Shades from the left edge of the uncut span to the current start, marking the part
        // trimmed off the front.
        canvas.drawRoundRect(
            rectFTmp.left,
            rectFTmp.top,
            timeToPixel(element.startTimeAnim()),
            rectFTmp.bottom,
            radiusOutImg,
            radiusOutImg,
            paintCutOut
        )
        // Shades from the current end to the right edge of the uncut span, marking the part
        // trimmed off the back.
        canvas.drawRoundRect(
            timeToPixel(element.endTimeAnim()),
            rectFTmp.top,
            rectFTmp.right,
            rectFTmp.bottom,
            radiusOutImg,
            radiusOutImg,
            paintCutOut
        )
        canvas.restoreToCount(saveLayerFlag)
        canvas.restore()
        if (drawDebug) {
            val debugSavedId = canvas.save()
            drawDebugInfo(element, totalImgCount, canvas)
            canvas.restoreToCount(debugSavedId)
        }

        return 0
    }

    /**
     * 需要绘制图片的范围
     */
    private fun getDrawRangeIndex(element: VideoTrackElement): IntRange? {
        val pixelToTime = pixelToTime(previewSingleImgSize).toFloat()
        //变速后，一帧占用的时间会更久
        val pixelToTime2 = element.playSpeed * pixelToTime
        // Throws if the manager view is not a TrackManagerLayout.
        val trackManagerView = trackManagerView as TrackManagerLayout
        val visibilityTime = getVisibilityTime?.invoke() ?: return null
        var first = visibilityTime.first
        val last = visibilityTime.last
        first = changeVisibilityStart(element, first)
        JalvetecLogger.i("drawRangeIndex: parent: $parentVisibleRect " +
                "结束时间:${trackManagerView.pixelToTime(parentVisibleRect.left.toFloat())}-${trackManagerView.pixelToTime(parentVisibleRect.right.toFloat())}")
        val trackTimeMapToSelfTimeAnim = element.trackTimeMapToSelfTimeAnim(first)
        val trackTimeMapToSelfTimeAnim2 = element.trackTimeMapToSelfTimeAnim(last)
        val start = max((trackTimeMapToSelfTimeAnim / pixelToTime2).toInt() - 1, 0)
        val end =  ceil(
            minOf(
                trackTimeMapToSelfTimeAnim2 / pixelToTime2,
                element.realPlayTotalDuration / pixelToTime
            )
        ).toInt()
        if (printDebugLog) {
            JalvetecLogger.i("需要绘制图片块的范围 $start - $end ,轨道上可见的时间:$first-$last,计算出来在视频的起始时间:$trackTimeMapToSelfTimeAnim-$trackTimeMapToSelfTimeAnim2,播放速度:${element.playSpeed} 矩形:${visibleInParent}  ")
        }
        return (start..end)
    }

    /**
     * Accepts a time whose pixel lies within the visible rect widened by one tile on each side, so
     * tiles that are partly on screen still draw.
     */
    private fun timeInDrawRange(targetTime: Long): Boolean {
        val timeToPixelInt = timeToPixelInt(targetTime)
        val start = visibleInParent.left - previewSingleImgSize
        val end = visibleInParent.right + previewSingleImgSize
        if (printDebugLog) {
            JalvetecLogger.i("是否显示范围 :${start <= timeToPixelInt && timeToPixelInt <= end} 目标 time:$targetTime pixel:$timeToPixelInt left:${visibleInParent.left} right:${visibleInParent.right}")
        }
        return start <= timeToPixelInt && timeToPixelInt <= end
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixes the height at 50 dp; onSizeChanged then uses that height as the tile side.
        setMeasuredDimension(0, (50 * density).toInt())
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            // Tiles are square, so the view height is also each tile's width.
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
        decoderReleased = true
        // Releases the shared decoder manager, not a per-view instance.
        FastFrameThumbnailDecoderManager.manager.stopAndRelease()
        JalvetecLogger.i("清除解码任务")
    }

    /**
     * Fills dst with a square tile at offsetX and src with the largest centered square of the
     * bitmap. Example: 320×180 gives src (70,0,250,180).
     */
    private fun applyToRect(
        rectFDrawImgDstTmp: Rect, rectFDrawImgSrcTmp: Rect, offsetX: Int, bitmap: Bitmap
    ) {
        //圆角外矩形
        rectFDrawImgDstTmp.setEmpty()
        rectFDrawImgDstTmp.left = offsetX
        rectFDrawImgDstTmp.top = 0
        rectFDrawImgDstTmp.right = offsetX + previewSingleImgSize
        rectFDrawImgDstTmp.bottom = previewSingleImgSize
        //中心裁剪
        rectFDrawImgSrcTmp.setEmpty()
        val centerLeft = bitmap.width / 2
        val centerTop = bitmap.height / 2
        val half = min(bitmap.width, bitmap.height) / 2
        rectFDrawImgSrcTmp.left = centerLeft - half
        rectFDrawImgSrcTmp.top = centerTop - half
        rectFDrawImgSrcTmp.right = centerLeft + half
        rectFDrawImgSrcTmp.bottom = centerTop + half
    }

    private fun onDrawRange(
        element: VideoTrackElement, targetTime: Long, imgDurationSpace: Long
    ): Boolean {
        // Widens the played window by one tile's duration on each side. Example: play 3000–8000
        // with a space of 2000 accepts 1000–10000.
        val startTime = element.playStartTime() - imgDurationSpace
        return targetTime <= (element.playEndTime() + imgDurationSpace) && startTime <= targetTime
    }


    private val paintCutOut = Paint().apply {
        color = Color.parseColor("#b3000000")
    }
    private val paint = Paint()
    private val radiusOutImg by lazy {
        dpToPx2(3f)
    }
    private val visibleInParent = Rect()
    private fun outMaxDrawRange(trackTimeMs: Long): Boolean {
        val timeToPixelInt = timeToPixelInt(trackTimeMs)
        return timeToPixelInt > (visibleInParent.right + previewSingleImgSize + previewSingleImgSize)
    }

    /**
     * 将轨道上的可见起始时间换算为相对元素起点的时间
     */
    private fun changeVisibilityStart(element: VideoTrackElement, visibilityStart: Long): Long {
        val contentMinStartTime = pixelToTime(left)
        val cutLeftTime = max(element.playStartTime() - contentMinStartTime, 0)
        val elementStartTime = element.playStartTime() - cutLeftTime
        return visibilityStart - elementStartTime
    }

    fun curSelectElement(): TrackElement? = curSelElement
    /**
     * Only stores the selection and redraws.
     */
    override fun onSelElement(curSleElement: TrackElement) {
        this.curSelElement = curSleElement
        invalidate()
    }

    override fun onCancelSelElement() {
        this.curSelElement = null
        invalidate()
    }

    private val paintSt = TextPaint()
    /**
     * Outlines one box per whole tile across the element and labels each with its index, then
     * draws a partial box for the fractional rest. Example: 3.4 tiles give boxes 0–2 plus a box
     * 0.4 tile wide labeled 3.40.
     */
    private fun drawDebugInfo(
        element: VideoTrackElement, totalImgCount: Float, canvas: Canvas
    ) {
        //在视频开始的位置绘图片的拼接范围
        paintSt.color = Color.BLUE
        paintSt.style = Paint.Style.STROKE
        paintSt.strokeWidth = 3f
        paintSt.textSize = 50f
        var offSetX = timeToPixel(element.selfTimeMapToTrackTimeAnim(0)).toFloat()
        for (i in 0 until totalImgCount.toInt()) {
            canvas.drawRect(
                offSetX,
                0f,
                offSetX + previewSingleImgSize,
                previewSingleImgSize.toFloat(),
                paintSt
            )
            canvas.drawText(
                " $i ",
                offSetX + 10,
                60f,
                paintSt
            )
            offSetX += previewSingleImgSize
        }
        val floor = totalImgCount - totalImgCount.floor()
        if (floor > 0) {
            canvas.drawRect(
                offSetX,
                0f,
                offSetX + previewSingleImgSize * floor,
                previewSingleImgSize.toFloat(),
                paintSt
            )
            canvas.drawText(
                " ${String.format("%.2f", totalImgCount)} ",
                offSetX + 10,
                60f,
                paintSt
            )
        }

        //绘制信息文字
        paintSt.color = Color.RED
        paintSt.style = Paint.Style.FILL
        paintSt.strokeWidth = 1f
        paintSt.textSize = 25f
        canvas.drawText(
            "速度${String.format("%.1f", element.playSpeed)}" + ",音量:${element.volume}" + ",playSTime:${element.playStartTime()},playETime:${element.playEndTime()}",
            10 * density + timeToPixel(element.startTimeAnim()),
            measuredHeight - 5 * density,
            paintSt
        )
    }

    private fun getBeforeCutInTrackBeginTime(element: VideoTrackElement): Long {
        // Track time where the untrimmed source would begin. Example: startTimeAnim 10000 and
        // playStartTime 2000 give 8000.
        return element.startTimeAnim() - element.playStartTime()
    }

    private fun getBeforeCutInTrackEndTime(element: VideoTrackElement): Long {
        // Track time where the untrimmed source would end. Example: endTimeAnim 15000, total 9000
        // and playEndTime 7000 give 17000.
        return element.endTimeAnim() + (element.playTotalDuration - element.playEndTime())
    }

    private fun dpToPx2(dpValue: Int): Float {
        return dpValue * resources.displayMetrics.density
    }

    private fun dpToPx2(dpValue: Float): Float {
        return dpValue * resources.displayMetrics.density
    }

    // 截断小数部分
    private fun Float.floor(): Float {
        return this.toInt().toFloat()
    }

    //使用porterDuffXfermode
    private val porterDuffXfermode: PorterDuffXfermode by lazy(VideoCutTrackViewSrcInXfermodeFactory)

    /**
     * Read only by the range log in getDrawRangeIndex.
     */
    private val parentVisibleRect = Rect()
}
