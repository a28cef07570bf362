/*
 * Draws a video track as strips of square thumbnails, one strip per clip, and lets the user
 * reorder clips by long-pressing and dragging. onDraw walks trackData's elements and draws the
 * selected one last. The first time drawElement sees a video path it starts a VideoDecodeManager
 * for it; on later passes it draws decoded bitmaps near the visible rect. Thumbnail side equals
 * the view height set in onSizeChanged, and pixelToTime of that side is the track time one
 * thumbnail spans. A drag runs onLongPress, which collapses every clip to one thumbnail span, then
 * moveElement per move, then onMoveElementEnd, which lays clips end to end again.
 */
package com.jalvetec.recordedit.widget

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
import android.util.Size
import android.view.View
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.data.VideoDecodeManager
import com.jalvetec.recordedit.data.VideoTrackElement
import com.jalvetec.recordedit.data.VideoTrackGroup
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

class VideoTrackView : View, InnerFragmentTrackView {
    /**
     * Selected element; onDraw skips it in the main pass and draws it last so it sits above its
     * neighbours.
     */
    private var curSelElement: TrackElement? = null
    override lateinit var trackData: VideoTrackGroup
        private set
    override var trackManagerView: TrackManagerView? = null
    /**
     * Default-configured paint used only to fill the rounded clip rect inside each element's
     * layer.
     */
    private val paint = Paint()
    /**
     * Paint for debug outlines and text; drawDebugInfo rewrites its colour, style and size on
     * every call.
     */
    private val paintSt = TextPaint()
    /**
     * Paint for thumbnails; its xfermode is assigned just before each drawBitmap in drawElement.
     */
    private val paintClipRound = Paint()
    /**
     * Scratch rects reused on every draw, so no rect is allocated per frame; their contents are
     * only valid right after being filled.
     */
    private val rectFTmp = RectF()
    private val rectFDrawImgSrcTmp = Rect()
    private val rectFDrawImgDstTmp = Rect()
    private val colorList = ArrayList<Int>()
    var enterLongPress : Boolean = false  //整个视频轨道是否处于长按
    init {
        colorList.add(-0x10000)
        colorList.add(-0xff0100)
        colorList.add(-0xffff01)
        paintSt.color = -0xffff01
        paintSt.style = Paint.Style.STROKE
        paintSt.strokeWidth = 6f
        paintSt.textSize = 50f
        paintClipRound.color = Color.BLUE
        paintClipRound.isAntiAlias = true
    }
    private var drawDebug = false
    /**
     * Copied once at construction, so changing drawDebug later does not turn logging on or off.
     */
    private val printDebugLog = drawDebug
    /**
     * Gap in pixels cut from the right end of each unselected clip so neighbouring strips stay
     * apart; selected clips and debug mode draw with no gap.
     */
    private val elementItemSpace by lazy { if (drawDebug) 0 else getDpInt(2f) }
    /**
     * Thumbnail side in pixels; it stays 0 until onSizeChanged reports a height.
     */
    private var previewSingleImgSize = 0
    override var eventListener: TrackViewEventListener? = null
    private var longPressStartTime: Long? = null   //用于记录长按状态下,当前被选中的那个element的初衷长按时间
    private var longPressEndTime: Long? = null
    private enum class DrawMode {
        ALL,
        LOCAL_VISIBLE_RANGE
    }

    override var selfTrackVisibility: Boolean = true
    private val porterDuffXfermode: PorterDuffXfermode by lazy(VideoTrackViewSrcInXfermodeFactory)

    override fun createTrackIconResId(): Int? {
        return 0
    }

    /**
     * LOCAL_VISIBLE_RANGE limits decoding lookups and drawing to thumbnails near visibleInParent;
     * ALL draws every index of each clip.
     */
    private var drawMode = DrawMode.LOCAL_VISIBLE_RANGE

    /**
     * Refilled at the start of each onDraw; getDrawRangeIndex, timeInDrawRange and outMaxDrawRange
     * read it during that pass.
     */
    private val visibleInParent = Rect()

    /**
     * One decoder per video path, so clips cut from the same file share decoded frames. Entries
     * are added on first draw and released in onDetachedFromWindow.
     */
    private val decodeMap = LinkedHashMap<String, VideoDecodeManager>()

    override fun trackView(): View {
        return this
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Must run before the first draw: trackData is lateinit, and onDraw reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setData(data: VideoTrackGroup) {
        trackData = data
    }

    fun curSelectElement(): TrackElement? {
        return curSelElement
    }

    /**
     * Redraw is left to the caller when invalidate is false, so several selection changes can be
     * batched into one redraw.
     */
    override fun onSelElement(curSleElement: TrackElement, invalidate: Boolean) {
        curSelElement = curSleElement
        if (invalidate) {
            invalidate()
        }
    }

    override fun onCancelSelElement() {
        curSelElement = null
        invalidate()
    }

    /**
     * Each drawElement call returns how many bitmaps it drew, and the total is only logged. While
     * any element reports onPlayAnim, invalidate is requested again so the animation keeps
     * producing frames.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getLocalVisibleRect(visibleInParent)
        val large = System.currentTimeMillis()
        var drawImgCount = 0
        trackData.elementList.forEach {
            if (curSelElement != it) {
                drawImgCount+=drawElement(canvas, it, false)

                if (it.onPlayAnim()) {
                    invalidate()
                }
            }
        }
        // Drawn after the others so its thumbnails and full-width rect overlap neighbours rather
        // than being covered.
        if (curSelElement != null) {
            drawImgCount+=drawElement(canvas, curSelElement!!, true)
            if (curSelElement!!.onPlayAnim()) {
                invalidate()
            }
        }
        if (printDebugLog) {
            val small = System.currentTimeMillis()
            JalvetecLogger.i("绘制耗时 ${small - large} 总共在画布绘制了${drawImgCount}张bitmap")
        }
    }

    override fun autoChangeSelect(): Boolean {
        return true
    }

    private fun drawElement(
        canvas: Canvas,
        elementData: TrackElement,
        isSel: Boolean
    ): Int {
        // This save pairs with the restore() at the end; the saveLayer below pairs with
        // restoreToCount.
        canvas.save()
        // Every element of this track must be a VideoTrackElement; any other type throws
        // ClassCastException here.
        val element: VideoTrackElement = elementData as VideoTrackElement
        // imgDurationSpace is the track time one thumbnail covers. imgPlayDuration scales it by
        // playSpeed to get the source-video time behind one thumbnail; e.g. 1000 ms at speed 2
        // shows 2000 ms of video.
        val imgDurationSpace = pixelToTime(previewSingleImgSize)
        val imgPlayDuration = imgDurationSpace * element.playSpeed  //视频被播放所显示的一帧时长
        val realPlayTotalDuration =  element.getRealPlayTotalDuration()  //视频真实播放的总时长
        val imgCount = realPlayTotalDuration / imgDurationSpace.toFloat()  //真实绘制的帧数
        imgCount.floor()

        if (element.playSpeed != 1f) {
            JalvetecLogger.i("playSpeed ${element.playSpeed} $imgDurationSpace $imgPlayDuration $realPlayTotalDuration $imgCount")
        }
        // Track time at which the clip's own time 0 lands. Thumbnail i starts at its pixel plus i
        // thumbnail widths.
        val drawBitmapStartX: Long = (element.selfTimeMapToTrackTimeAnim(0L))
        rectFTmp.setEmpty()
        // Clip bounds run from the animated start to the animated end across the full height.
        // Unselected clips lose elementItemSpace on the right to leave a gap.
        rectFTmp[timeToPixel(element.startTimeAnim()), 0f, timeToPixel(element.endTimeAnim()) - if (isSel) 0 else elementItemSpace] =
            measuredHeight.toFloat()
        // Drawing into a separate layer keeps the xfermode blend between thumbnails and the
        // rounded rect inside this clip's bounds.
        val saveCount = canvas.saveLayer(rectFTmp, null)
        val radius = getDp(2f).toFloat()
        canvas.clipRect(rectFTmp)
        canvas.drawRoundRect(rectFTmp, radius, radius, paint)

        var drawImgCount = 0
        // If no decoder exists for this path yet, one is started and nothing is drawn for the clip
        // in this pass.
        if (decodeMap.containsKey(element.path)) {
            val decodeManager = decodeMap[element.path]!!
            val drawRange  = getDrawRangeIndex(element)
            if (drawRange != null) {
                for ( i in drawRange.first .. drawRange.last step drawRange.step) { //从index到index2,每隔step
                    // Source-video time where thumbnail i begins; indices past the file's full
                    // play duration are skipped, not drawn.
                    val imgPlayStartTime = imgPlayDuration * i
                    if (imgPlayStartTime > element.getPlayTotalDuration()) {
                        if (printDebugLog)
                            JalvetecLogger.i("超过视频的总时长了,最大:${element.getPlayTotalDuration()},想查找:${imgPlayStartTime}" )
                        continue
                    }
                    val drawImgStartX =      timeToPixel(drawBitmapStartX) + previewSingleImgSize * i
                    val startTime = imgPlayStartTime.toLong()
                    val eleLocalStartTime = element.selfTimeMapToTrackTimeAnim(startTime)
                    // Thumbnails whose track position lies more than one thumbnail outside the
                    // visible rect are skipped.
                    if (!timeInDrawRange(eleLocalStartTime)) {
                        continue
                    }
                    // Only thumbnails within one thumbnail of the trimmed play window are looked
                    // up.
                    if (element.onDrawRange(startTime, imgPlayDuration.toLong())) {
                        // Looks up the frame at the middle of the thumbnail's span, clamped to
                        // 0..getPlayTotalDuration. If none is found there, it retries at the
                        // span's start. E.g. span 2000 ms starting at 4000 looks up 5000, then
                        // 4000.
                        val targetBitmapTime =  min(max(imgPlayStartTime + imgPlayDuration / 2, 0f), element.getPlayTotalDuration().toFloat()).toInt()
                        var nearBitmap = decodeManager.findBitmap( targetBitmapTime, imgPlayDuration.toInt())
                        nearBitmap = nearBitmap ?:  decodeManager.findBitmap( imgPlayStartTime.toInt(), imgPlayDuration.toInt())
                        if (nearBitmap != null) {
                            applyToRect(
                                rectFDrawImgDstTmp,
                                rectFDrawImgSrcTmp,
                                drawImgStartX.toInt(),
                                nearBitmap
                            )
                            paintClipRound.xfermode = porterDuffXfermode
                            canvas.drawBitmap(nearBitmap, rectFDrawImgSrcTmp, rectFDrawImgDstTmp, paintClipRound)
                            drawImgCount++
                            if (enterLongPress
                                && !element.onPlayAnim()) {
                                val drawImgStartX =   timeToPixel(element.startTimeAnim()).toInt()   //第一张图的起始位置 像素为单位
                                rectFDrawImgDstTmp.left = drawImgStartX
                                rectFDrawImgDstTmp.top = 0
                                rectFDrawImgDstTmp.right = drawImgStartX + previewSingleImgSize
                                rectFDrawImgDstTmp.bottom = previewSingleImgSize

                                //此时的位置已经被改变,所以有需要重新绘制一次
                                canvas.drawBitmap( nearBitmap, rectFDrawImgSrcTmp, rectFDrawImgDstTmp, paintClipRound)

                                break  //长按且不在动画中时只绘制一张图,并且绘制在开始位置
                            }
                        }
                    }
                    // Once a thumbnail's track position passes two thumbnails beyond the visible
                    // right edge, later indices only lie further right, so the loop stops.
                    if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE && outMaxDrawRange(eleLocalStartTime)) {
                        if (printDebugLog)
                            JalvetecLogger.i("目标时间大于绘制范围了,不需要继续执行此次循环 耗时")
                        break  //如果  已经绘制到需要显示的帧数 就不用在计算了  优化
                    }
                }
            }
        } else {
            createDecodeAndStart(element, imgDurationSpace)
        }

        // Pops the layer first, compositing the clip, and then the initial save, restoring the
        // canvas state in reverse order.
        canvas.restoreToCount(saveCount)
        canvas.restore()
        if (isSel && drawDebug) {
            drawDebugInfo(element, imgCount, canvas)
        }

        return drawImgCount
    }


    /**
     * Decoded frames are requested as squares of the current thumbnail size. The decoder is stored
     * before any frame arrives, so later draws take the drawing branch rather than starting a
     * second decoder.
     */
    private fun createDecodeAndStart(element: VideoTrackElement,  imgDurationSpace: Long) {
        //启动一个videoDecodeManager用于提取视频bitmap
        val videoDecodeManager = VideoDecodeManager(context , element.path)
        videoDecodeManager.printDebugLog = printDebugLog
        videoDecodeManager.loadVideoFrameBitmap(7, Size(previewSingleImgSize , previewSingleImgSize))
        decodeMap[element.path] = videoDecodeManager
        videoDecodeManager.videoFrameCallback = (VideoTrackViewFrameInRangeInvalidator(element, this, imgDurationSpace))
    }

    //@return   获取需要绘制的X轴上的图片下标范围(不是帧数)
    private fun getDrawRangeIndex(element: VideoTrackElement): IntRange? {
        val imgDurationSpace = pixelToTime(previewSingleImgSize).toFloat()
        val imgPlayDuration = imgDurationSpace * element.playSpeed
        return when(drawMode) {
            DrawMode.ALL -> {
                //绘制全部
                val imgCount = element.getRealPlayTotalDuration() / imgDurationSpace  //视频播放速度与截取图片帧数之间的关系
                val maxIndex = if (imgCount.floor() == imgCount) imgCount.toInt() else imgCount.toInt() + 1
                return IntRange(0, maxIndex)
            }
            DrawMode.LOCAL_VISIBLE_RANGE -> {
                //绘制范围为当前范围区域
                val leftPixel = pixelToTime(visibleInParent.left)
                val rightTme = pixelToTime(visibleInParent.right)

                if (element.endTime() + imgPlayDuration < leftPixel) {
                    //已经超出了绘制范围(往左边) ,不需要绘制  优化
                    return null
                }
                if (element.startTime() - imgPlayDuration > rightTme) {
                    //已经超出了绘制范围(往右边),不需要绘制  优化
                    return null
                }

                // Visible edges mapped into the clip's own source time, so dividing by
                // imgPlayDuration yields thumbnail indices.
                val elementLeftTime = element.trackTimeMapToSelfTimeAnim(leftPixel)
                val elementRightTime = element.trackTimeMapToSelfTimeAnim(rightTme)

                var startIndex = 0 //从第几帧开始绘制(单位:时长)
                // Start index is the floor of the left edge over the span, minus one as a margin.
                // E.g. left 3500 ms with 1000 ms spans gives 3, then 2.
                if (elementLeftTime > 0) {
                    startIndex = ( elementLeftTime / imgPlayDuration).toInt()
                    if (startIndex > 0 ) {
                        startIndex --
                    }
                }
                // End index is capped at the clip's thumbnail count and then rounded up. E.g. 8.2
                // becomes 9 when the count is at least 8.2, so the range is inclusive of the
                // partly visible last thumbnail.
                var endIndex = elementRightTime / imgPlayDuration //绘制到第多少帧(单位:时长)
                val maxIndex = element.getRealPlayTotalDuration() / imgDurationSpace
                if (endIndex > maxIndex) {
                    //超过最大值了
                    endIndex = maxIndex
                }

                val drawEndIndex = if (endIndex.floor() == endIndex) endIndex.toInt() else endIndex.toInt() + 1
                if (printDebugLog) {
                    JalvetecLogger.i("需要绘制图片块的范围 $startIndex - $drawEndIndex ,轨道上可见的时间:${leftPixel}-${rightTme},计算出来在视频的起始时间:${elementLeftTime}-${elementRightTime},播放速度:${element.playSpeed} 矩形:${visibleInParent}  ")
                }
                return IntRange(startIndex, drawEndIndex)
            }
        }
    }

    /**
     * The destination is a square of thumbnail size at the given x and top 0. The source is the
     * largest centred square of the bitmap. E.g. 1280x720 gives centre (640,360), half-side 360,
     * and source (280,0)-(1000,720), trimming the sides of wide frames.
     */
    private fun applyToRect(dst: Rect,src: Rect, left: Int, bitmap: Bitmap) {
        //这里是因为Y轴上:原图是长或宽,没占全部,占了中间一部分 的   统一存放到Rect中去
        dst.setEmpty()
        dst.left = left
        dst.top = 0
        dst.right = left + previewSingleImgSize
        dst.bottom = previewSingleImgSize
        src.setEmpty()
        //取图部分为原视频 宽高中最小的 为基准(正方形)  保证y轴全是图片  x轴不够的图片从中间掐头去尾
        val w = bitmap.width / 2
        val h = bitmap.height / 2
        val min = min(bitmap.width, bitmap.height) / 2
        //以中心为基准
        src.left = w - min
        src.top = h - min
        src.right = w + min
        src.bottom = h + min
    }

    /**
     * Debug overlay. It outlines each whole thumbnail with its index, draws a partial outline for
     * any fractional remainder labelled with the exact count, then prints speed, volume and play
     * times near the bottom.
     */
    private fun drawDebugInfo(child: VideoTrackElement, imgCount: Float, canvas: Canvas) {
        paintSt.color = Color.BLUE
        paintSt.style = Paint.Style.STROKE
        paintSt.strokeWidth = 3f
        paintSt.textSize = 50f
        var startX = (timeToPixel(child.selfTimeMapToTrackTimeAnim(0L)))
        for (i in 0 until imgCount.toInt()) {
            //一张图片
            val startY = 0L
            canvas.drawRect(
                ( startX).toFloat(),
                startY.toFloat(),
                ( startX + previewSingleImgSize).toFloat(),
                ( startY + previewSingleImgSize).toFloat(),
                paintSt
            )
            canvas.drawText(" " + i + " ", (10 + startX).toFloat(), 60f, paintSt)
            startX += previewSingleImgSize.toFloat()
        }
        val last = imgCount - imgCount.floor()
        if (last > 0) {
            //剩的最后一张图片
            canvas.drawRect(
                ( startX).toFloat(),
                0f,
                ( startX + previewSingleImgSize * last).toFloat(),
                previewSingleImgSize.toFloat(),
                paintSt
            )
            val format = String.format("%.2f", imgCount)
            canvas.drawText(" $format ", (10 + startX).toFloat(), 60f, paintSt)
        }

        paintSt.color = -0x10000
        paintSt.style = Paint.Style.FILL
        paintSt.strokeWidth = 1f
        paintSt.textSize = 25f
        var format = String.format("%.1f", child.playSpeed)
        canvas.drawText(
            "速度${format},音量:${child.volume},playSTime:${child.playStartTime()},playETime:${child.playEndTime()}",
            (timeToPixel(child.startTimeAnim()) + getDp(10f)).toFloat(),
            (measuredHeight - getDp(5f)).toFloat(),
            paintSt
        )

    }

    /**
     * True when targetTime lies in the element's play window widened by imgDurationSpace on both
     * sides. E.g. window 2000..6000 with 1000 accepts 1000..7000.
     */
    fun VideoTrackElement.onDrawRange(
        targetTime: Long,
        imgDurationSpace: Long
    ): Boolean {
        return targetTime <= playEndTime() + imgDurationSpace && playStartTime() - imgDurationSpace <= targetTime
    }



    //时间轴上一个时间点是否显示显示在显示范围内
    fun timeInDrawRange(targetTime:Long): Boolean {
        // In LOCAL_VISIBLE_RANGE mode the test converts the track time to a pixel and accepts one
        // thumbnail of margin beyond each visible edge.
        return when(drawMode) {
            DrawMode.ALL -> {
                    true
            }
            DrawMode.LOCAL_VISIBLE_RANGE -> {
                    val timePixelInt = timeToPixelInt(targetTime)
                    val l = visibleInParent.left  - previewSingleImgSize
                    val r = visibleInParent.right  + previewSingleImgSize
                    val show =  timePixelInt in l..r
                    if (printDebugLog)
                        JalvetecLogger.i("是否显示范围 :" +  show + " 目标 time:${targetTime} pixe:${timePixelInt} left:${visibleInParent.left} right:${visibleInParent.right}")
                    return  timePixelInt in l..r
                }
            }
        }

    //更新显示范围,仅局部绘制模式下重绘
    fun newShowRange() {
        // ALL mode draws everything regardless of the visible rect, so a visible-range change
        // needs no redraw there.
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }

    //@return 是否超过了当前显示的范围
    private fun outMaxDrawRange(trackTimeMs: Long): Boolean {
        // The margin here is two thumbnails, one more than timeInDrawRange. A thumbnail between
        // those margins is skipped without ending the loop.
        val timePixelInt = timeToPixelInt(trackTimeMs)
        val max =  visibleInParent.right  + previewSingleImgSize + previewSingleImgSize
        return timePixelInt >  max
    }

    //截断小数部分
    private fun Float.floor(): Float {
        // Truncates toward zero, so negative values round up: -1.5 becomes -1.
        return toInt().toFloat()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //不管宽度多少 设计高度为50个dp
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Whatever the specs ask, the measured size is width 0 and height 50dp.
        val measuredWidth = 0
        val measuredHeight = getDpInt(50f)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Thumbnails are square with side equal to the view height. It is updated only when the
        // height changes.
        if (h != oldh) {
            previewSingleImgSize = h
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each decoder is released and the map emptied. If the view is attached and drawn again,
        // drawElement starts fresh decoders.
        decodeMap.forEach {
            it.value.onCleared()
        }
        decodeMap.clear()
       JalvetecLogger.i("清除解码任务")
    }

    /**
     * The base handling runs first; only local-range mode then redraws.
     */
    override fun onChangeStartTime(
        element: TrackElement,
        formStartTime: Long,
        toStartTime: Long
    ) {
        super.onChangeStartTime(element, formStartTime, toStartTime)
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
        super.onChangeEndTime(element, formEndTime, toEndTime)
        if (drawMode == DrawMode.LOCAL_VISIBLE_RANGE) {
            invalidate()
        }
    }


    /**
     * Only acts during long press, with the dragged element not animating and a recorded
     * long-press slot. Each call first resets originElementInfo to that slot, so dt is applied
     * from the press position rather than from the previous move's result.
     */
    override fun moveElement(
        originElementInfo: TrackElement,
        targetElement: TrackElement,
        dt: Long
    ) {
        if (!enterLongPress) {
            if (printDebugLog) {
                JalvetecLogger.i("未长按,不响应移动事件")
            }
            return
        }
        if (targetElement.onPlayAnim()) {
            if (printDebugLog) {
                JalvetecLogger.i("执行动画不响应移动事件")
            }
            return
        }

        if (longPressStartTime == null || longPressEndTime == null) {
            return
        }
        val imgDurationSpace = pixelToTime(previewSingleImgSize)
        originElementInfo.setStartTimeForce(longPressStartTime!!)
        originElementInfo.setEndTimeForce(longPressEndTime!!)
        // Bounds for offsetTime come from getMoveElementLimit.
        val moveElementLimit = getMoveElementLimit(targetElement)
        originElementInfo.offsetTime(dt, moveElementLimit.first, moveElementLimit.second)
        var startTime = originElementInfo.startTime()
        // The start edge is tried against snap points first. If it did not move, the end edge is
        // tried instead, and the target keeps originElementInfo's duration measured back from that
        // end.
        startTime = (trackManagerView as TrackManagerView).getAdsorbTime(startTime)
        //优先使用左边吸附线
        if (startTime == originElementInfo.startTime()) {
            var endTime = originElementInfo.endTime()
            endTime = (trackManagerView as TrackManagerView).getAdsorbTime(endTime)
            targetElement.trySetEndTime(endTime)
            targetElement.trySetStartTime(endTime - originElementInfo.durationMs)  //查找最近的视频时间块,从后面往左边开就行了
        } else {
            targetElement.trySetStartTime(startTime)
            targetElement.trySetEndTime(startTime + originElementInfo.durationMs)
        }
        // After placing the target, neighbouring clips are checked for overlap and swapped in the
        // list if needed, then the move is reported.
        exeVideoDrag(targetElement, imgDurationSpace)
        onMoveElement(targetElement)
    }


    /**
     * 获取某个元素可以移动的左右边界
     */
    private fun getMoveElementLimit(targetElement: TrackElement) :Pair<Long , Long> {
        // With two or more elements, the limits are the start of the first other element and the
        // end of the last other element, each widened by four thumbnail spans and then clamped to
        // 0..trackDurationMs. E.g. spans of 1000 with others at 1000..3000 give 0..7000, capped at
        // the track length.
        var maxTime = (trackManagerView as TrackManagerView).trackDurationMs
        val elementList = trackData.elementList
        val imgDurationSpace = pixelToTime(previewSingleImgSize) * 4
        var minTime = 0L
        if (elementList.size >= 2) {
            minTime =
                if (targetElement == elementList[0]) elementList[1].startTime() else elementList[0].startTime()
            minTime -= imgDurationSpace
            maxTime =
                if (targetElement == elementList[elementList.lastIndex]) elementList[elementList.lastIndex - 1].endTime() else elementList[elementList.lastIndex].endTime()
            maxTime += imgDurationSpace  //限制可移动的边界
        }

        maxTime =  min(maxTime,  (trackManagerView as TrackManagerView).trackDurationMs)

        minTime = max(minTime, 0L)
        return  Pair(minTime, maxTime)
    }


    private fun exeVideoDrag(curSleElement: TrackElement, imgDurationSpace: Long) {
        // Only one swap per call. If the element overlaps its previous neighbour, the next
        // neighbour is never checked, even when no swap happened.
        val indexOf = trackData.elementList.indexOf(curSleElement)
        if (indexOf < 0) {
            return
        }
        if (indexOf != 0) {
            //与上一个相交位置
            val lastElement = trackData.elementList[indexOf - 1]
            if (curSleElement.intersects(lastElement)) {
                val centerTime = (lastElement.startTime() + lastElement.endTime()) / 2
                // Crossing the previous clip's midpoint swaps them. E.g. previous 1000..2000 has
                // centre 1500, so a start of 1400 shifts the previous clip one span later and
                // moves this element one index earlier.
                if (curSleElement.startTime() < centerTime) {
                    lastElement.saveCurState()
                    val lastStartTime = getNextStartTime(indexOf)
                    val lastEndTime = lastElement.endTime()
                    lastElement.offsetTime(imgDurationSpace)
                    lastElement.playAnim()
                    invalidate()
                    trackData.elementList.removeAt(indexOf)
                    trackData.elementList.add(indexOf - 1, curSleElement)
                }
                return
            }
        }
        if (indexOf != trackData.elementList.lastIndex) {
            //与下一个相交位置
            val nextElement = trackData.elementList[indexOf + 1]
            if (curSleElement.intersects(nextElement)) {
                val centerTime = (nextElement.startTime() + nextElement.endTime()) / 2
                // Mirror case: an end past the next clip's midpoint shifts that clip one span
                // earlier and moves this element one index later.
                if (curSleElement.endTime() > centerTime) {
                    nextElement.saveCurState()
                    val lastStartTime = getLastEndTime(indexOf)
                    val lastEndTime = nextElement.startTime()
                    nextElement.offsetTime(-imgDurationSpace)
                    nextElement.playAnim()
                    invalidate()
                    trackData.elementList.removeAt(indexOf)
                    trackData.elementList.add(indexOf + 1, curSleElement)
                }
            }
        }
    }

    /**
     * Start of the element after indexOf, or trackDurationMs for the last one; throws if
     * trackManagerView is null in that case.
     */
    private fun getNextStartTime(indexOf: Int): Long {
        if (indexOf == trackData.elementList.lastIndex) {
            return trackManagerView!!.trackDurationMs
        } else {
            return trackData.elementList[indexOf + 1].startTime()
        }
    }

    /**
     * End of the element before indexOf, or 0 for the first one.
     */
    private fun getLastEndTime(indexOf: Int): Long {
        if (indexOf == 0) {
            return 0
        } else {
            return trackData.elementList[indexOf - 1].endTime()
        }
    }

    /**
     * Lays every element back to back from 0 in current list order, each lasting playRealDuration.
     * E.g. durations 3000 and 5000 become 0..3000 and 3000..8000. Each next start uses the end
     * actually set, so a refused trySetEndTime shifts the rest accordingly. Long-press state is
     * then cleared.
     */
    override fun onMoveElementEnd(curSleTrackElement: TrackElement) {
        super.onMoveElementEnd(curSleTrackElement)
        var curTime = 0L
        trackData.elementList.forEach {
            it.saveCurState()
            val element = it  as VideoTrackElement
            it.setStartTimeForce(curTime)
            it.trySetEndTime(curTime + element.playRealDuration())
            curTime = it.endTime()
            it.playAnim()
        }
        invalidate()
        enterLongPress = false
        longPressStartTime = null
        longPressEndTime = null
    }

    /**
     * Only a long press on the currently selected element starts the collapsed layout.
     */
    override fun onLongPress(longPressTime: Long, trackElement: TrackElement) {
        super.onLongPress(longPressTime, trackElement)
        val curSelElement = curSelElement ?: return
        if (trackElement  != curSelElement) {
            return
        }
        val imgDurationSpace = pixelToTime(previewSingleImgSize)
        val halfImgDuration = (imgDurationSpace / 2F).toLong()
        //将自身放中间,两边去找图片
        val index = trackData.elementList.indexOf(trackElement)
        // Every element gets one thumbnail span, placed contiguously so the pressed element's slot
        // is centred on the press time. E.g. span 1000, press 5000, index 2 of 4: start 2500, end
        // 6500, pressed slot 4500..5500.
        var startTime =
            longPressTime - halfImgDuration + (0 - index * imgDurationSpace)
        var endTime =
            longPressTime + halfImgDuration + ( trackData.elementList.lastIndex - index) * imgDurationSpace
        // Start is clamped to 0, and overflow past the track end is taken off the start.
        startTime = max(startTime, 0)
        if (trackManagerView != null && endTime > trackManagerView!!.trackDurationMs) {
            startTime -= endTime - trackManagerView!!.trackDurationMs //右边超出了调整左边
        }
        //进入长按模式   从startTime 开始就按当前音频时长计算,调整每个videoClip的时间  从而在预览的时候知道该先绘制那个,后绘制哪个
        trackData.elementList.forEachIndexed { i, element ->
            element as VideoTrackElement
                element.playSpeed

            // Each element's state is saved before its times are forced, then playAnim is called,
            // the same order used in exeVideoDrag and onMoveElementEnd.
            element.saveCurState()
            var startTime1 = startTime + i * imgDurationSpace
            var endTime1 = startTime1 + imgDurationSpace
            element.setStartTimeForce(startTime1)
            element.setEndTimeForce(endTime1)
            if (i == index) {
                // The pressed element's slot is kept so moveElement can reset to it on every move.
                longPressStartTime = startTime1
                longPressEndTime = endTime1
            }
            JalvetecLogger.i("长按了,第${i} 设置为:${element}")
            element.playAnim()
        }
        invalidate()
        enterLongPress = true
    }


}
