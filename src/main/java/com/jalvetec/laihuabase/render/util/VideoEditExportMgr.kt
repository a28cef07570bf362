/*
 * Exports an edited video by decoding each source segment with FasterVideoKit, drawing its frames
 * onto one shared canvas bitmap with background, scaling and an optional watermark, and encoding
 * that bitmap on a background thread at a fixed 24 fps. splicingVideos resets state, wires the
 * VideoExportFFMpeg callbacks, starts decoding the current segment and then launches run() on a
 * new thread. The decoding side and the encoder thread hand off through two flag-and-monitor
 * pairs: notifyFrameReady and notifyEncode set the flags, and run() consumes them. When the loop
 * ends, the encoded file goes to the FFmpeg stage unless decoding was cancelled. That stage
 * reports progress, completion or failure back through IEncodeEventCallback.
 */
package com.jalvetec.laihuabase.render.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.android.laihuabase.R
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.media.SpeedControlCallback
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.creative.utils.getMaxLineWidth
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.render.EncodeFactory
import com.jalvetec.laihuabase.render.encode.BaseEncode
import com.jalvetec.laihuabase.video.FasterVideoKit
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger

import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlin.math.roundToInt

class VideoEditExportMgr(val context: Context, val model: EditInfoModel,
                         val callback: IEncodeEventCallback) : Runnable {

    companion object {
        /**
         * Sums the durations VideoDemuxer reports for each path; an empty list gives 0.
         */
        fun getTotalDurationSec(datas: ArrayList<String>): Float {
            var total = 0f
            for (item in datas) {
                val duration = VideoDemuxer.getVideoDurationSec(item)
                total += duration
            }
            return total
        }
    }

    /**
     * Receives export lifecycle events; progress is the integer computed by updateProgress.
     */
    interface IEncodeEventCallback {
        fun onEncodeStart()
        fun onEncodeProgress(progress: Int)
        fun onEncodeEnd()
        fun onEncodeFailure(msg: String)
        fun onEncodeCancel()
    }

    /**
     * Overwritten from the develop_video_export_info preference on every prepare, so the true
     * default only holds until the first export starts.
     */
    internal var mIsInDebugModel = true
    private val mInfoPaint: TextPaint by lazy(VideoEditExportMgrInfoPaintFactory)
    private val mInfoMaskPaint: Paint by lazy(VideoEditExportMgrInfoMaskPaintFactory)
    private val mWatermarkMatrix = Matrix()
    private val mContentMatrix = Matrix()
    private var mWatermark: Bitmap? = null
    private lateinit var mCanvasBitmap: Bitmap
    private lateinit var mCanvas: Canvas
    private var mDisposables = CompositeDisposable()
    /**
     * Output frame rate, used by the encode model, by calcPts for each frame's pts and as the
     * pacing rate in run().
     */
    private val MAX_FPS = 24
    private var mStartTime = 0L
    private var mLastProgress = 0
    internal var mOriginVideoDuration = 0f
    /**
     * Each monitor guards the flag below it. A notify call sets the flag and run() clears it after
     * waking, so a signal sent before run() waits is kept, but two signals sent before it waits
     * count as one.
     */
    private val mEncodeSync = Object()
    private val mFrameReadySync = Object()
    private var mEncodeReady = false
    private var mFrameReady = false
    /**
     * Built during construction, so the output path is fixed from model.videoId at that point and
     * every export of this instance writes to that cache file.
     */
    private val mEncodeModel = EncodeFactory.EncodeModel(getDstPath(), model.width, model.height,
            model.videoId, model.bitRate, false, null, MAX_FPS)
    internal var encoder: BaseEncode = EncodeFactory.create(context, mEncodeModel, null)
    internal var mDecodeKit: FasterVideoKit? = null
    internal var mIsRunning = false
    internal val mDatas = ArrayList<VideoInfoModel>()
    internal var mIndex = 0
    //当前处理阶段的进度比例
    private var mProgressRatio = 0.2f
    /**
     * Each progress stage covers this fraction of 100; mProgressRatio starts one step in and moves
     * up one step per setProgressSept.
     */
    private val mProgressSept: Float = 0.2f

    private val mFFMpegUtils = VideoExportFFMpeg(model)
    internal val mRotateMatrix = Matrix()

    /**
     * Routes VideoExportFFMpeg's failure, progress, stage-step and done hooks into this manager's
     * handlers, so the FFmpeg pass after encoding reports through the same callback.
     */
    fun initFFMpegUtils(datas: ArrayList<VideoInfoModel>) {
        mFFMpegUtils.apply {
            setDatas(datas)
            mEndodeFailure = { msg ->
                handleEncodeFailure(msg)
            }
            mProgressUpdate = { progress ->
                updateProgress(progress)
            }
            mSetProgressSept = {
                setProgressSept()
            }
            mEndodeDone = {
                handleEncodeEnd()
            }
        }
    }

    fun getDstPath(): String {
        return CacheMgr.getFileLocalFilePath(model.videoId, "mp4")
    }

    /**
     * Order matters: prepare clears mDatas and creates the canvas, so the segments are added after
     * it. Decoding starts before the encoder thread; an early notify is held in its flag until
     * run() waits. An empty list throws on mDatas[0] in innerStartEncode.
     */
    fun splicingVideos(datas: ArrayList<VideoInfoModel>, originTimeSec: Float) {
        prepare()
        initFFMpegUtils(datas)
        callback.onEncodeStart()
        mDatas.addAll(datas)
        mOriginVideoDuration = originTimeSec
        mStartTime = System.currentTimeMillis()
        innerStartEncode(model.speed)
        checkEncodeStart()
    }

    private fun checkEncodeStart() {
        // Prevents a second encoder thread from being launched while one is running.
        if (!mIsRunning) {
            mIsRunning = true
            Thread(this).start()
        }
    }

    private fun prepare() {
        mProgressRatio = mProgressSept
        mLastProgress = 0
        mEncodeReady = false
        mFrameReady = false
        mIsInDebugModel = SPUtils.getBoolean("develop_video_export_info", false)
        mDatas.clear()
        mIndex = 0
        // A fresh canvas bitmap is needed on each export because cleanUp recycles the previous
        // one.
        initCanvas()
        // Removes any earlier output at the fixed destination path.
        FileTools.delete(getDstPath())
    }

    private fun initCanvas() {
        mCanvasBitmap = ImageUtils.createTransparentBitmap(mEncodeModel.width, mEncodeModel.height)
        mCanvas = Canvas(mCanvasBitmap)
        mCanvas.drawColor(Color.parseColor(EditVideoInfoMgr.getBgColor()))

        if (model.enableWaterMark) {
            mWatermark = BitmapFactory.decodeResource(context.resources, R.drawable.watermark_horizontal)
            mWatermarkMatrix.reset()
            mWatermark?.let {
                // The watermark takes a quarter of the frame width in landscape and half in
                // portrait or square. For example, a 1280x720 frame with a 400x100 watermark gives
                // scale 0.8, a 320x80 mark, tx 960 and ty 640, which is the bottom-right corner.
                val destScale = if (mEncodeModel.width > mEncodeModel.height)
                    mEncodeModel.width / 4f / it.width else mEncodeModel.width / 2f / it.width
                val dstWidth = (it.width * destScale).roundToInt()
                val dstHeight = (it.height * destScale).roundToInt()
                val tx = mCanvas.width - dstWidth * 1f
                val ty = mCanvas.height - dstHeight * 1f
                // Scale is applied first, so the following translation is in canvas pixels and is
                // not multiplied by destScale.
                mWatermarkMatrix.postScale(destScale, destScale)
                JalvetecLogger.d("水印大小 ${dstWidth} - ${dstHeight} - tx ${tx} ty ${ty} scale ${destScale}")
                mWatermarkMatrix.postTranslate(tx, ty)
            }
        }
    }

    /**
     * Sets the flag for the second of run()'s two waits; both flags must be signalled before each
     * frame is encoded.
     */
    internal fun notifyEncode() {
        synchronized(mEncodeSync) {
            mEncodeReady = true
            mEncodeSync.notifyAll()
        }
    }

    /**
     * Signals the first of run()'s two waits; the flag stays set until run() consumes it.
     */
    internal fun notifyFrameReady() {
        synchronized(mFrameReadySync) {
            mFrameReady = true
            mFrameReadySync.notifyAll()
        }
    }

    /**
     * Decodes the segment at mIndex. Completion goes to the segment-done consumer, and each
     * decoded buffer goes on the main thread to the frame consumer, together with a
     * SpeedControlCallback set to the source's own frame rate, separate from the output's MAX_FPS
     * pacing.
     */
    internal fun innerStartEncode(speed: Float) {
        val item = mDatas[mIndex]
        mDecodeKit = FasterVideoKit(context, item.path)
        mDecodeKit?.also { kit ->
            kit.setEnableSyncController(true)
            kit.onComplete().subscribe(VideoEditExportMgrSegmentDoneConsumer(kit, this, speed),
                    VideoEditExportMgrDecodeCompleteErrorHandler(kit))

            val syncController = SpeedControlCallback()
            syncController.setFixedPlaybackRate(kit.getFPS())
            kit.onBufferReady().observeOn(AndroidSchedulers.mainThread()).subscribe(VideoEditExportMgrFrameReadyConsumer(kit, syncController, this, speed),
                    VideoEditExportMgrBufferReadyErrorHandler(kit))
            kit.start()
        }
    }

    private fun setProgressSept() {
        // Fixes the base of the next stage at the current ratio and advances the ratio; with a 0.2
        // step the first call sets base 20 and ratio 0.4, and the second sets base 40.
        mLastProgress = (100 * mProgressRatio).roundToInt()
        mProgressRatio += mProgressSept
    }

    internal fun updateProgress(progress: Float) {
        // Maps a stage-local fraction onto its 20-point slice: progress 0.5 with base 20 gives 10
        // + 20 = 30.
        val p = (progress * 100 * mProgressSept).roundToInt() + mLastProgress
        JalvetecLogger.d("updateProgress $p last $mLastProgress")
        callback.onEncodeProgress(p)
    }

    /**
     * Redraws the whole shared bitmap in order: background, then the frame placed by
     * mContentMatrix, then the watermark. The eraseColor on each call removes the previous frame.
     */
    internal fun handleBitmap(bmp: Bitmap) {
        mCanvas.apply {
            save()
            mCanvasBitmap.apply {
                eraseColor(Color.parseColor(EditVideoInfoMgr.getBgColor()))
                mContentMatrix.reset()
                // Fill type 2 fits the frame inside the canvas. For example, a 720x1280 frame on a
                // 1280x720 canvas takes scale 720/1280 = 0.5625, becomes 405x720 and is centred at
                // tx 437.5, ty 0.
                if (EditVideoInfoMgr.getFillType() == 2) {
                    val scaleWidth = mCanvas.width / mCanvas.height.toFloat()
                    var scale = 1f
                    val bitmapWidth = bmp.width
                    val bitmapHeight = bmp.height
                    val scaleBitmap = bitmapWidth / bitmapHeight.toFloat()
                    if (scaleWidth >= 1f && scaleBitmap <= 1f) {
                        //宽>高   w/h > 1 / w/h < 1
                        scale = mCanvas.height.toFloat() / bitmapHeight
                    } else if (scaleWidth <= 1f && scaleBitmap >= 1f) {
                        scale = mCanvas.width.toFloat() / bitmapWidth
                    } else if (scaleWidth <= 1f && scaleBitmap <= 1f) {
                        scale = mCanvas.height.toFloat() / bitmapHeight
                    } else if (scaleWidth >= 1f && scaleBitmap >= 1f) {
                        scale = mCanvas.width / bitmapWidth.toFloat()
                    } else {
                        scale = mCanvas.height / bitmapHeight.toFloat()
                    }

                    val dstBmpWidth = bmp.width * scale
                    val dstBmpHeight = bmp.height * scale
                    val tx = (this.width - dstBmpWidth) / 2f
                    val ty = (this.height - dstBmpHeight) / 2f
                    mContentMatrix.postScale(scale, scale)
                    mContentMatrix.postTranslate(tx, ty)
                } else {
                    // Other fill types scale a portrait frame on a landscape canvas to the canvas
                    // width, and a landscape frame on a portrait canvas to the canvas height, so
                    // the frame overflows. The same 720x1280 frame scales by about 1.78 to roughly
                    // 1280x2276.
                    val scaleWidth = mCanvas.width / mCanvas.height.toFloat()
                    var scale = 1f
                    val bitmapWidth = bmp.width
                    val bitmapHeight = bmp.height
                    val scaleBitmap = bitmapWidth / bitmapHeight.toFloat()
                    if (scaleWidth >= 1f && scaleBitmap <= 1f) {
                        //宽>高   w/h > 1 / w/h < 1
                        scale = mCanvas.width / bitmapWidth.toFloat()
                    } else if (scaleWidth <= 1f && scaleBitmap >= 1f) {
                        scale = mCanvas.height.toFloat() / bitmapHeight
                    } else if (scaleWidth <= 1f && scaleBitmap <= 1f) {
                        scale = mCanvas.height.toFloat() / bitmapHeight
                    } else if (scaleWidth >= 1f && scaleBitmap >= 1f) {
                        scale = mCanvas.width / bitmapWidth.toFloat()
                    } else {
                        scale = mCanvas.height / bitmapHeight.toFloat()
                    }

                    val dstBitmapWidth = bmp.width * scale
                    val dstBitmapHeight = bmp.height * scale
                    // A negative offset centres an oversized frame so that equal amounts are
                    // cropped on both sides; in the example above ty is about -778.
                    val tx = (this.width - dstBitmapWidth) / 2f
                    val ty = (this.height - dstBitmapHeight) / 2f
                    mContentMatrix.postScale(scale, scale)
                    mContentMatrix.postTranslate(tx, ty)
                }
            }
            // mCanvasBitmap is the bitmap run() encodes, so the encoder picks up whatever was
            // drawn here last.
            this.drawBitmap(bmp, mContentMatrix, null)
            if (model.enableWaterMark) {
                mWatermark?.let {
                    drawBitmap(it, mWatermarkMatrix, null)
                }
            }
            restore()
        }
    }

    /**
     * Overlays a debug panel in the top-left corner. The text is laid out at the full canvas
     * width, and a mask rectangle 20dp larger than its widest line and its height is drawn first.
     * The text is then drawn offset by 10dp horizontally and 20dp vertically.
     */
    internal fun drawInfoText(dstTime: Long, costTime: Long, currSec: Float, fps: Int) {
        val info = StringBuffer().apply {
            append("调试信息\n")
            append("视频ID：${model.videoId}\n")
            append("作者ID：${AccountUtils.userId}\n")
            append("视频FPS：${fps}\n")
            append("编码时间戳：${DateTools.formatTimeDefault(mStartTime)}\n")
            append("当前编码进度：${"%.2f".format(currSec)}/${"%.2f".format(mOriginVideoDuration)}\n")
            append("编码绝对帧时间：${dstTime} 毫秒\n")
            append("处理视频帧耗时：${costTime} 毫秒\n")
            append("YUV转RGB耗时：${mDecodeKit?.getFrameDecodeCostTime()} 毫秒\n")
            append("视频原始旋转角度：${mDecodeKit?.getVideoRation()}\n")
        }.toString()
        val infoLayout = StaticLayout(info, mInfoPaint, mCanvas.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        mCanvas.drawRect(Rect(0, 0, infoLayout.getMaxLineWidth() + ViewUtils.dip2px(20f),
                infoLayout.height + ViewUtils.dip2px(20f)), mInfoMaskPaint)
        mCanvas.save()
        mCanvas.translate(ViewUtils.dip2px(10f).toFloat(), ViewUtils.dip2px(20f).toFloat())
        infoLayout.draw(mCanvas)
        mCanvas.restore()
    }

    private fun handleEncodeEnd() {
        // Integer division, so the log shows elapsed time in whole seconds and file size in whole
        // megabytes.
        val diff = (System.currentTimeMillis() - mStartTime) / 1000
        JalvetecLogger.d("编码完成，耗时" + diff + "秒，视频时长" + mOriginVideoDuration + "/秒,文件大小${File(getDstPath()).length() / 1024 / 1024}MB")
        callback.onEncodeEnd()
        cleanUp()
    }

    private fun handleEncodeFailure(msg: String) {
        callback.onEncodeFailure(msg)
        cleanUp()
    }

    /**
     * Stops the decoder, the Rx subscriptions in mDisposables and any running FFmpeg command, then
     * reports the cancel. After its loop, run() checks isCancel() on the same kit to choose
     * between deleting the file and running the FFmpeg pass.
     */
    fun cancelEncode() {
        mDecodeKit?.cancel()
        mDisposables.dispose()
        callback.onEncodeCancel()
        RxFFmpegInvoke.getInstance().exit()
        cleanUp()
    }

    /**
     * Recycles both bitmaps, so prepare must run again before the next export draws.
     */
    private fun cleanUp() {
        ImageUtils.recycle(mCanvasBitmap)
        ImageUtils.recycle(mWatermark)
    }

    /**
     * Encoder thread. Each iteration waits for a frame signal and then an encode signal, takes the
     * next pts from the encoder, encodes the shared bitmap and passes the pts to a controller set
     * to MAX_FPS.
     */
    override fun run() {
        encoder.prepare()
        encoder.startEncoder()
        val controller = SpeedControlCallback()
        controller.setFixedPlaybackRate(MAX_FPS)
        while (mIsRunning) {
            if (mIsRunning) {
                //等待可用的数据
                synchronized(mFrameReadySync) {
                    // The flag is rechecked only after a wakeup, so whatever clears mIsRunning
                    // must also notify both monitors for this loop to exit.
                    while (!mFrameReady && mIsRunning) {
                        mFrameReadySync.wait()
                    }
                    mFrameReady = false
                }
            }
            JalvetecLogger.d("mFrameReadySync ${mIsRunning}")
            if (mIsRunning) {
                synchronized(mEncodeSync) {
                    while (!mEncodeReady && mIsRunning) {
                        mEncodeSync.wait()
                    }
                    mEncodeReady = false
                }
            }
            JalvetecLogger.d("mEncodeSync ${mIsRunning}")
            val dstPts = encoder.calcPts(MAX_FPS)
            if (mIsRunning) {
                mCanvasBitmap.apply {
                    // Encodes only while ImageUtils reports the shared bitmap as valid, since
                    // cancelEncode and the end handlers recycle it.
                    if (ImageUtils.isValidateBitmap(this)) {
                        encoder.encodeFrame(this, dstPts)
                    }
                }
            }
            JalvetecLogger.d("当前PTS${dstPts} ${mIsRunning}")
            if (mIsRunning) {
                controller.preRender(dstPts)
            }
        }
        // Runs once mIsRunning is cleared. The file then goes to the FFmpeg stage, whose done or
        // failure hook ends the export, or it is deleted if the decoder was cancelled.
        encoder.encodeDone()
        JalvetecLogger.d("编码完毕，是否取消?${mDecodeKit?.isCancel()}")
        mDecodeKit?.also {
            if (!it.isCancel()) {
                mFFMpegUtils.ffmpegHandler(getDstPath())
            } else {
                FileTools.delete(getDstPath())
            }
        }
    }
}
