/*
 * Exports an edited multi-clip project to one MP4. Clips are preprocessed first. Each clip's
 * decoded frames are then drawn onto the encoder's canvas with background fill, subtitles and
 * watermark, and encoded, while the audio tracks are mixed in parallel and muxed in at the end.
 * startVideoProcess drives a coroutine that preprocesses, launches audio work with async, starts
 * this Runnable on its own thread and feeds it frames clip by clip through innerStartEncode. The
 * decode side and the encoder thread hand off one frame at a time through mEncodeSync and
 * mFrameReady, carrying the frame time in ptsSync; the encoder thread then waits on
 * mAudioProcessSync for the audio flag before muxing.
 */
package com.jalvetec.kt.module.video_editor.export

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.creative.core.utils.ext.getMaxLineWidth
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel
import com.jalvetec.kt.module.unclassed.utils.media.getAudioExactDurationUs
import com.jalvetec.kt.module.unclassed.utils.media.getVideoExactDurationUs
import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.kt.module.video_editor.data.EditInfoModel
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**视频多轨道合成[数据实体为EditInfoModel]*/
class VideoEditExportMgr(val context: Context,
                         val model: EditInfoModel,
                         val callback: IEncodeEventCallback) : Runnable {
    /**
     * onEncodeEnd and onEncodeFailure, when reached through the mux step, are called on the
     * encoder thread that runs run(); onEncodeProgress always comes from the main-thread handler.
     */
    interface IEncodeEventCallback {
        fun onEncodeStart()
        fun onEncodeProgress(progress:Float)
        fun onEncodeEnd()
        fun onEncodeCancel()
        fun onEncodeFailure(msg:String)
    }
    companion object {
        /**
         * Progress weight per clip for preprocessing; each clip's decode-and-encode phase weighs
         * 100, so 2 clips give progressTotal = 2*30 + 2*100 = 260.
         */
        const val PRE_PROCESS_VIDEO_PROCESS = 30 //预处理视频数据消耗分母(裁剪/拼接/合成)
        const val PROGRESS_UPDATE = 0
        const val PROGRESS_FINISH = 1
    }
    /**
     * True from checkEncodeStart until the last clip completes or decoding errors; keeps the loop
     * in run() alive and stops checkEncodeStart from starting a second encoder thread.
     */
    private var mIsRunning = false
    private var mIsInDebugModel = true
    /**
     * Maps the watermark bitmap onto the output canvas; built once per export in initWaterMark.
     */
    private val mWatermarkMatrix = Matrix()
    private val subtitleMatrix = Matrix()
    /**
     * Reset and rebuilt for every frame in processBackgroundRatio.
     */
    private val mContentMatrix = Matrix()
    private var mWatermark: Bitmap? = null
    private val mWatermarkSync = Object() // a frame is drawn, and the watermark freed, under it
    /**
     * Replaced for each clip and read from the encoder thread, the computation thread and
     * cancelEncode.
     */
    @Volatile
    private var mDecodeKit: FasterVideoKit? = null
    /**
     * Set when the IO work begins; elapsed-time logs and the debug overlay measure from it.
     */
    private var mStartTime: Long = 0
    private var videoTimeMs: Long = 0
    /**
     * Index into processVideoTrackData of the clip being decoded; reset by prepare and advanced in
     * the onComplete handler.
     */
    private var mIndex=0//视频变速/裁剪/合成的index
    /**
     * Frame rate handed to the encoder model.
     */
    internal val MAX_FPS = 24
    private val mEncodeSync = Object()
    private var mFrameReady = false // a drawn frame not yet encoded, set and read under mEncodeSync
    /**
     * Green stroke text paint, used only by drawInfoText.
     */
    private val mInfoPaint: TextPaint by lazy {
        TextPaint().apply {
            strokeWidth = ViewUtils.dip2px(1f).toFloat()
            textSize = ViewUtils.dip2px(10f).toFloat()
            style = Paint.Style.STROKE
            color = Color.GREEN
            isAntiAlias = true
        }
    }

    /**
     * Translucent black fill drawn behind the debug text.
     */
    private val mInfoMaskPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#33000000")
        }
    }
    /**
     * Derived from model.videoId through CacheMgr on every read; the encoder writes here and a
     * successful merge replaces the file.
     */
    val videoOutputPath: String
        get() = CacheMgr.getFileLocalFilePath(model.videoId, "mp4")

    /**
     * Mixed audio file; the mux step only uses it when it exists, is non-empty and has a positive
     * duration.
     */
    val tempAudioPath: String
        get() = CacheMgr.getFileLocalFilePath("${model.videoId}_audio_track", "aac")

    /**
     * Built once at construction, so output size, bit rate and MAX_FPS are fixed for this
     * manager's lifetime.
     */
    private val mEncodeModel = EncodeFactory.EncodeModel(videoOutputPath, model.width, model.height, model.videoId,
            model.bitRate, MAX_FPS, model.useHardwareAccelerated)

    /**
     * A single encoder instance that run() prepares and starts.
     */
    private var encoder: BaseEncode = EncodeFactory.create(mEncodeModel, null)

    /**
     * Paths and durations of the preprocessed clips in export order; clearTempVideoCache deletes
     * every listed path.
     */
    internal val processVideoTrackData = ArrayList<VideoProcessInfo>()//预处理后的视频数据
    /**
     * Time in microseconds of the last drawn frame across all clips: ptsPrevTotal plus the frame's
     * own time.
     */
    private val ptsSync = AtomicLong(0)
    /**
     * Sum of the durations, in microseconds, of clips already finished; grows when decoding moves
     * to the next clip.
     */
    private val ptsPrevTotal = AtomicLong(0)
    /**
     * Set to true under mAudioProcessSync once the audio mix has been awaited; onEncodeFinish
     * waits for it before muxing.
     */
    private val isProcessAudio = AtomicBoolean(false)
    /**
     * One item reused for every subtitle frame; only its text is replaced.
     */
    private val tempSubtitleItemData = SubtitleItemData(0F,1F,"")
    /**
     * Lazy caches the reference on first subtitle draw, so a later reassignment of
     * EditVideoInfoMgr.subtitleInfoModel is not seen by this manager.
     */
    private val subtitleInfoModel: SubtitleInfoModel by lazy {
        EditVideoInfoMgr.subtitleInfoModel
    }
    /**
     * If encoding setup throws, temp files are cleared and cancelEncode runs on the UI thread, but
     * the audio result is still awaited and the audio flag still set.
     */
    fun startVideoProcess(videoTrackSource: List<VideoInfoModel>,
                          musicTrackSource: List<AudioInfoModel>,
                          recordTrackSource: List<AudioInfoModel>) {
        prepare()
        callback.onEncodeStart()
        launchIO {
            // Example: 3 clips give 3*30 + 3*100 = 390 units; the handler divides every message
            // value by this.
            progressTotal = videoTrackSource.size * PRE_PROCESS_VIDEO_PROCESS + videoTrackSource.size * 100
            mStartTime = System.currentTimeMillis()
            JalvetecLogger.i("导出步骤: 开始视频变速/裁剪/声音处理...")
            val list = preProcessVideo(videoTrackSource)
            JalvetecLogger.i("导出步骤: 结束视频变速/裁剪/声音处理")
            // The list is filled before audio work and encoding start, since both read
            // processVideoTrackData.
            processVideoTrackData.clear()
            processVideoTrackData.addAll(list)
            // Audio mixing runs concurrently with frame encoding; its result is only awaited after
            // innerStartEncode returns.
            val audioProcessResult = async {
                preProcessAudio(processVideoTrackData, musicTrackSource, recordTrackSource)
            }
            JalvetecLogger.i("导出步骤: 开始视频解码->编码处理...")
            // Starts run() on a new thread, which prepares the encoder and then waits for frames.
            checkEncodeStart()
            delay(10)
            try {
                innerStartEncode()
            }catch (e:Exception) {
                clearTempVideoCache()
                launchUI {
                    cancelEncode()
                }
            }
            JalvetecLogger.i("导出步骤: 音频多轨合成处理...")
            audioProcessResult.await()
            JalvetecLogger.i("导出步骤: 音频多轨合成处理完成!")
            // Setting the flag and notifying under the same lock as onEncodeFinish's wait loop
            // means the signal is not lost, whichever side finishes first.
            synchronized(mAudioProcessSync) {
                isProcessAudio.set(true)
                mAudioProcessSync.notify()
            }
        }
    }
    /**
     * Runs on the encoder thread after encodeDone and blocks there until the audio coroutine has
     * set isProcessAudio.
     */
    private fun onEncodeFinish() {
        JalvetecLogger.i("导出步骤: 视频编码处理完成")
        synchronized(mAudioProcessSync) {
            if (!isProcessAudio.get()) JalvetecLogger.i("导出步骤: 编码完成但音频没有完成, 等待音频合成处理完成...")
            while (!isProcessAudio.get()) mAudioProcessSync.wait()
        }
        processAudioAndVideoMix()
    }
    /**
     * With video and usable audio, the tracks are merged into a sibling temp file (".../abc.mp4"
     * gives ".../abc_mix_temp.mp4") that is copied onto the output path. With video alone, the
     * encoded file is the result. Without the video file the export fails and no PROGRESS_FINISH
     * is posted.
     */
    private fun processAudioAndVideoMix(){
        val videoFile = File(videoOutputPath)
        val audioFile = File(tempAudioPath)
        // A null duration counts as 0, so an unreadable audio file is treated as no audio.
        val audioExists = audioFile.exists() && audioFile.length() > 0 && (getAudioExactDurationUs(audioFile.absolutePath) ?: 0L) > 0
        if (videoFile.exists() && audioExists) {
            JalvetecLogger.i("导出步骤: 开始最后合成音视频...")
            val videoTrackMixAudioTrackPath = File(videoFile.parent, "${videoFile.nameWithoutExtension}_mix_temp.mp4").absolutePath
            val success = MediaMuxerCompat.mergeAudioAndVideo(tempAudioPath, videoOutputPath, videoTrackMixAudioTrackPath)
            JalvetecLogger.i("导出步骤: 合成最后音视频成功$success")
            if (success){
                delete(videoOutputPath)
                val copySuccess = copyFile(videoTrackMixAudioTrackPath, videoOutputPath)
                if (copySuccess) {
                    handleEncodeEnd()
                }else {
                    handleEncodeFailure("无法复制")
                }
            }else {
                handleEncodeFailure("音频与视频合成失败")
            }
            // Temp cleanup and the finish message follow whether or not the merge and copy
            // succeeded.
            clearTempVideoCache()
            handler.sendEmptyMessage(PROGRESS_FINISH)
        }else if(videoFile.exists() && !audioExists) {
            JalvetecLogger.i("导出步骤: 音频不存在,不需要合成音视频,直接成功.")
            handleEncodeEnd()
            clearTempVideoCache()
            handler.sendEmptyMessage(PROGRESS_FINISH)
        }else {
            clearTempVideoCache()
            handleEncodeFailure("音频与视频合成失败")
        }
    }
    /**
     * Deletes the mix temp file, the mixed audio and each preprocessed clip; the final output is
     * left in place.
     */
    private fun clearTempVideoCache(){
        val videoFile = File(videoOutputPath)
        val videoTrackMixAudioTrackPath = File(videoFile.parent, "${videoFile.nameWithoutExtension}_mix_temp.mp4").absolutePath
        delete(videoTrackMixAudioTrackPath)
        delete(tempAudioPath)
        processVideoTrackData.forEach {
            delete(it.path)
        }
    }
    /**
     * Maps a clip's preprocessing percentage onto its 30-unit slot: clip 1 at 50% gives 1*30 +
     * 50*30/100 = 45.
     */
    internal fun updatePreHandleVideoProgress(index: Int, indexTotal: Int, progress: Int) {
        val msg = Message.obtain()
        msg.what = PROGRESS_UPDATE
        msg.arg1 = index * PRE_PROCESS_VIDEO_PROCESS + progress * PRE_PROCESS_VIDEO_PROCESS / 100
        handler.sendMessage(msg)
    }
    /**
     * Decode units come after all preprocessing units: with 3 clips, clip 1 at 40% gives 1*100 +
     * 40 + 3*30 = 230, which the handler turns into 230*100/390 ≈ 59%.
     */
    private fun updateDecodeAndEncodeProgress(index: Int, indexTotal: Int, progress: Int) {
        val msg = Message.obtain()
        msg.what = PROGRESS_UPDATE
        msg.arg1 = index * 100 + progress + indexTotal * PRE_PROCESS_VIDEO_PROCESS
        handler.sendMessage(msg)
    }
    internal suspend fun preProcessAudio(
            processVideoTrackData: List<VideoProcessInfo>,
            musicTrackSource: List<AudioInfoModel>,
            recordTrackSource: List<AudioInfoModel>): Boolean = withContext(Dispatchers.IO) {
        preProcessAudioWork(processVideoTrackData, musicTrackSource, recordTrackSource)
    }
    private suspend fun preProcessVideo(datas: List<VideoInfoModel>): ArrayList<VideoProcessInfo> = withContext(Dispatchers.IO) {
        preProcessVideoWork(datas)
    }
    private fun checkEncodeStart() {
        if (!mIsRunning) {
            mIsRunning = true
            Thread(this).start()
        }
    }
    private var animator: ValueAnimator? = null
    private var lastProgress = 0f
    /**
     * Deleting the old output here means the existence check in the mux step only passes for a
     * file this export wrote.
     */
    private fun prepare(){
        isProcessAudio.set(false)
        mFrameReady = false
        ptsSync.set(0)
        ptsPrevTotal.set(0)
        lastProgress = 0f
        mIsInDebugModel = DevConfigHelper.isEnable() && DevConfigHelper.isEnableVideoEditorDebug()
        processVideoTrackData.clear()
        mIndex = 0
        initWaterMark()
        delete(videoOutputPath)
    }
    /**
     * The flag is set under the lock before notifyAll, so run() sees the frame even if the signal
     * arrives before it starts waiting.
     */
    private fun notifyEncode() {
        synchronized(mEncodeSync) {
            mFrameReady = true
            mEncodeSync.notifyAll()
        }
    }
    /**
     * Scales the logo to a quarter of the output width for landscape output, or half otherwise
     * (square included), and pins it bottom-right. Example: 1920x1080 output and a 400x100 logo
     * give scale 480/400 = 1.2, a 480x120 mark at tx 1440, ty 960.
     */
    private fun initWaterMark() {
        if (model.enableWaterMark) {
            mWatermark = BitmapFactory.decodeResource(context.resources, com.jalvetec.kt.module.base.R.drawable.ic_watermark_logo)
            mWatermarkMatrix.reset()
            mWatermark?.apply {
                val scale = (if (mEncodeModel.width > mEncodeModel.height) {
                    mEncodeModel.width / 4f
                }else{
                    mEncodeModel.width / 2f
                }) / width
                val watermarkW = (width * scale).roundToInt()
                val watermarkH = (height * scale).roundToInt()
                val tx = mEncodeModel.width - watermarkW * 1f
                val ty = mEncodeModel.height - watermarkH * 1f
                mWatermarkMatrix.postScale(scale, scale)
                JalvetecLogger.d("水印大小 $watermarkW - $watermarkH - tx $tx ty $ty scale $scale")
                mWatermarkMatrix.postTranslate(tx.toFloat(), ty.toFloat())
            }
        }
    }
    /**
     * Decodes the clip at mIndex. When it completes, its duration is added to ptsPrevTotal and
     * this method calls itself for the next clip, so clips are encoded one after another. After
     * the last clip, mIsRunning is cleared and the encoder thread is woken so run() can finish.
     */
    private fun innerStartEncode(){
        if (processVideoTrackData.isEmpty()) return
        val videoCount = processVideoTrackData.size
        val videoUrl = processVideoTrackData[mIndex].path
        // Duration in microseconds; the fallback converts the demuxer's milliseconds, so 5,000 ms
        // becomes 5,000,000. It is both the progress divisor and the amount added to ptsPrevTotal.
        val duration = getVideoExactDurationUs(videoUrl) ?: (VideoDemuxer.getVideoDurationMs(videoUrl) * 1000)
        try {
            mDecodeKit = FasterVideoKit(context, videoUrl)
            mDecodeKit?.setEnableSyncController(true)
            // A true emission means the clip finished; false is only logged and leaves mIsRunning
            // as it is.
            mDecodeKit?.onComplete()
                    ?.subscribe({
                        JalvetecLogger.d("合并完毕 $it")
                        if (it) {
                            mIndex++
                            if (mIndex < processVideoTrackData.size) {
                                ptsPrevTotal.set(ptsPrevTotal.get() + duration)
                                JalvetecLogger.d("数据切换啦～ 新视频的FPS为${mDecodeKit?.FPS}")
                                innerStartEncode()
                            } else {//完成
                                mIsRunning = false
                                notifyEncode()
                                updateDecodeAndEncodeProgress(processVideoTrackData.lastIndex,processVideoTrackData.size, 100)
                            }
                        }else {
                            JalvetecLogger.d("取消导出了")
                        }
                    }, {
                        // On a decode error the kit is cancelled, and the encoder thread is
                        // released so run() can leave its loop.
                        it.printStackTrace()
                        mDecodeKit?.cancel()
                        mIsRunning = false
                        notifyEncode()
                    })?.let {
                        startEncodeDisposable.add(it)
                    }
            // Each buffer pairs the frame time in microseconds with a bitmap, and is handled on
            // the computation scheduler; a buffer without a bitmap is skipped.
            mDecodeKit?.onBufferReady()
                    ?.observeOn(Schedulers.computation())
                    ?.subscribe({
                        val second = it.second ?: return@subscribe
                        ptsSync.set(ptsPrevTotal.get() + it.first)
                        // Progress within the clip: a frame at 2,000,000 us in a 5,000,000 us clip
                        // gives 40.
                        updateDecodeAndEncodeProgress(mIndex,videoCount, (100f * kotlin.math.max(1L, it.first) / duration).roundToInt())
                        val mCanvas = encoder.lockCanvas()
                        // With no canvas from the encoder nothing is drawn, yet notifyEncode still
                        // runs and the encoder thread encodes at the new timestamp.
                        if (mCanvas != null) synchronized(mWatermarkSync) {
                            handleFrameRotate(mCanvas, second, ptsSync.get())
                            encoder.unlockCanvasAndPost(mCanvas)
                        }
                        // Wakes run() to encode the frame just posted, stamped with ptsSync.
                        notifyEncode()
                    }, {
                        JalvetecLogger.e("编码失败")
                        it.printStackTrace()
                        mDecodeKit?.cancel()
                    })?.let {
                        startEncodeDisposable.add(it)
                    }

            mDecodeKit?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            cancelEncode()
        }
    }
    /**
     * Reused for every rotated frame.
     */
    private val mRotateMatrix = Matrix()
    /**
     * postRotate(-(360 - angle)) equals angle - 360, the same turn as angle, so 90 gives -270.
     * Only the rotated copy is recycled after drawing; the decoder's bitmap is never recycled
     * here.
     */
    private fun handleFrameRotate(canvas: Canvas, frameBitmap: Bitmap, currentPts: Long) {
        val start = System.currentTimeMillis()
        val rotateAngle = mDecodeKit?.videoRation?.toFloat() ?: 0f
        var bitmap = frameBitmap
        if (rotateAngle != 0f) {
            mRotateMatrix.reset()
            mRotateMatrix.postRotate(-(360 - rotateAngle))
            bitmap = Bitmap.createBitmap(frameBitmap, 0, 0,
                    frameBitmap.width, frameBitmap.height, mRotateMatrix, true)
        }
        handleDrawCanvas(canvas, bitmap, currentPts)
        if (rotateAngle != 0f) {
            ImageUtils.recycle(bitmap)
        }
        JalvetecLogger.d("绘制图片到canvas cost time ${System.currentTimeMillis() - start} ms")
    }
    /**
     * Order sets layering: background and frame first, then subtitles, then the watermark on top.
     */
    private fun handleDrawCanvas(canvas: Canvas, bmp: Bitmap, timeUs: Long) {
        processBackgroundRatio(canvas, bmp)
        processSubtitleRender(canvas, timeUs / 1000)
        processWaterMark(canvas)
    }
    /**
     * fillType 2 fits the whole frame inside the canvas and leaves background bars; any other
     * value scales it to cover the canvas, cropping the overflow. Either way the frame is
     * centered.
     */
    private fun processBackgroundRatio(canvas: Canvas, bmp: Bitmap) {
        canvas.save()
        canvas.drawColor(Color.parseColor(EditVideoInfoMgr.bgColor))
        mContentMatrix.reset()
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()
        if (EditVideoInfoMgr.fillType == 2) {
            val canvasR = canvasWidth/canvasHeight
            val bitmapR = bmp.width.toFloat()/bmp.height.toFloat()
            val rS = when {
                // Example: a 1920x1080 canvas and a 720x1280 frame give rS = 1080/1280 = 0.84375,
                // a 607.5-wide frame at tx 656.25. A ratio of exactly 1 takes the first branch
                // that matches.
                canvasR>=1&&bitmapR<=1 -> {
                    canvasHeight/bmp.height.toFloat()
                }
                canvasR<=1&&bitmapR>=1 -> {
                    canvasWidth/bmp.width.toFloat()
                }
                canvasR<=1&&bitmapR<=1 -> {
                    // Same orientation: the smaller ratio keeps both sides inside the canvas.
                    kotlin.math.min(canvasWidth/bmp.width.toFloat(), canvasHeight/bmp.height.toFloat())
                }
                canvasR>=1&&bitmapR>=1 -> {
                    kotlin.math.min(canvasWidth/bmp.width.toFloat(), canvasHeight/bmp.height.toFloat())
                }
                else -> {
                    canvasHeight/bmp.height.toFloat()
                }
            }
            mContentMatrix.postScale(rS, rS)
            val borderW = bmp.width*rS
            val borderH = bmp.height*rS
            val tx = (canvasWidth-borderW)/2
            val ty = (canvasHeight-borderH)/2
            mContentMatrix.postTranslate(tx, ty)
        }else {
            val canvasR = canvasWidth/canvasHeight
            val bitmapR = bmp.width.toFloat()/bmp.height.toFloat()
            var rS = when {
                canvasR>=1&&bitmapR<=1 -> {
                    canvasWidth/bmp.width.toFloat()
                }
                canvasR<=1&&bitmapR>=1 -> {
                    canvasHeight/bmp.height.toFloat()
                }
                canvasR<=1&&bitmapR<=1 -> {
                    canvasHeight/bmp.height.toFloat()
                }
                canvasR>=1&&bitmapR>=1 -> {
                    canvasWidth/bmp.width.toFloat()
                }
                else -> {
                    canvasHeight/bmp.height.toFloat()
                }
            }
            // Example: 1920x1080 canvas and 1440x1080 frame give rS = 1920/1440 ≈ 1.333 and height
            // 1440, so ty = -180 crops top and bottom.
            val borderW = bmp.width*rS
            var borderH = bmp.height*rS
            // 缩放后仍未铺满画布时, 按未铺满的边重新计算缩放比
            if (borderH<canvasHeight) {
                rS = canvasHeight/bmp.height.toFloat()
            }else if(borderW<canvasWidth) {
                rS = canvasWidth/bmp.width.toFloat()
            }
            // Example: 1920x1080 canvas and 2560x1080 frame: rS 0.75 leaves height 810 < 1080, so
            // rS becomes 1 and the frame is drawn at tx -320, cropped at both sides.
            val borderW1 = bmp.width*rS
            val borderH1 = bmp.height*rS
            mContentMatrix.postScale(rS, rS)
            val tx = (canvasWidth-borderW1)/2
            val ty = (canvasHeight-borderH1)/2
            mContentMatrix.postTranslate(tx, ty)
        }
        canvas.drawBitmap(bmp, mContentMatrix, null)
        canvas.restore()
    }
    private fun processWaterMark(canvas: Canvas) {
        if (model.enableWaterMark && mWatermark != null) {
            canvas.drawBitmap(mWatermark!!, mWatermarkMatrix, null)
        }
    }
    /**
     * The first subtitle whose inclusive range contains the frame time in ms wins where ranges
     * overlap. A new SubtitleDrawable is built per frame at the preview width and drawn through
     * the preview matrix scaled by output height over preview height: preview 540 and output 1080
     * give scale 2.
     */
    private fun processSubtitleRender(canvas: Canvas, timeMs: Long){
        if (subtitleInfoModel.subtitles.isEmpty()) return
        val width = canvas.width
        val height = canvas.height
        val subtitle = subtitleInfoModel.subtitles.firstOrNull {
            (timeMs in it.playStartTime..it.playEndTime)
        }?:return
        val text = subtitle.text ?: return
        tempSubtitleItemData.text = text
        val subtitleDrawable = SubtitleDrawable(context, subtitleInfoModel.playViewWidth)
        subtitleDrawable.setSubtitleData(tempSubtitleItemData, false)
        subtitleDrawable.updateStyle(subtitleInfoModel.font)
        canvas.save()
        subtitleMatrix.reset()
        subtitleMatrix.set(subtitleInfoModel.matrix)
        val scale = 1f*height/subtitleInfoModel.playViewHeight
        subtitleMatrix.postScale(scale, scale)
        canvas.concat(subtitleMatrix)
        subtitleDrawable.render(canvas)
        canvas.restore()
    }
    /**画上调试信息*/
    private fun drawInfoText(canvas: Canvas, dstTime: Long, costTime: Long, currSec: Float, fps: Int) {
        val info = StringBuffer()
                .append("调试信息\n")
                .append("视频ID：" + model.videoId + "\n")
                .append("作者ID：" + AccountUtils.getUserId() + "\n")
                .append("视频FPS：$fps\n")
                .append("编码时间戳：${DateTools.formatTimeDefault(mStartTime)}\n")
                .append("编码绝对帧时间：$dstTime 毫秒\n")
                .append("处理视频帧耗时：$costTime 毫秒\n")
                .append("YUV转RGB耗时：${mDecodeKit?.frameDecodeCostTime} 毫秒\n")
                .append("视频原始旋转角度：${mDecodeKit?.videoRation}\n")
        // Text wraps to canvas width; the backing rectangle is the widest line plus 20 dp by the
        // text height plus 20 dp, and the text is offset 10 dp right and 20 dp down.
        val layout = StaticLayout(info.toString(), mInfoPaint, canvas.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        canvas.drawRect(Rect(0, 0, layout.getMaxLineWidth() + ViewUtils.dip2px(20f), layout.height + ViewUtils.dip2px(20f)), mInfoMaskPaint)
        canvas.save()
        canvas.translate(ViewUtils.dip2px(10f).toFloat(), ViewUtils.dip2px(20f).toFloat())
        layout.draw(canvas)
        canvas.restore()
    }
    /**
     * Reports success and frees the watermark; reached on the encoder thread from the mux step.
     */
    private fun handleEncodeEnd() {
        val useTimeSec = (System.currentTimeMillis() - mStartTime) / 1000
        val outputVideoFileSize = File(videoOutputPath).length()
        JalvetecLogger.d("编码完成，耗时${useTimeSec}秒，视频时长${videoTimeMs}/秒,文件大小${outputVideoFileSize / 1024 / 1024}MB")
        callback.onEncodeEnd()
        cleanUp()
    }
    /**
     * Progress from IO, computation and encoder threads reaches the callback on the main thread.
     * Each update animates from lastProgress to the new value over 50 ms; the previous animator's
     * listeners are removed so only the newest animation reports.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                PROGRESS_UPDATE -> {
                    // Converts units to a percentage of progressTotal.
                    val progress = msg.arg1 * 100f / progressTotal
                    animator?.let {
                        it.removeAllUpdateListeners()
                    }
                    animator = ValueAnimator.ofFloat(lastProgress, progress)
                    animator?.run {
                        duration = 50
                        addUpdateListener {
                            val animatorValue = it.animatedValue as Float
                            callback.onEncodeProgress(animatorValue)
                            lastProgress = animatorValue
                        }
                        start()
                    }
                }
                // Silences any running progress animation and reports 100.
                PROGRESS_FINISH -> {
                    animator?.let {
                        it.removeAllUpdateListeners()
                    }
                    callback.onEncodeProgress(100f)
                }
            }
        }
    }
    /**
     * Reports failure and frees the watermark; in the mux step the caller clears temp files
     * itself.
     */
    internal fun handleEncodeFailure(msg: String) {
        callback.onEncodeFailure(msg)
        cleanUp()
    }
    /**
     * Overwritten at export start with the clip count times 130.
     */
    private var progressTotal = 200
    private val mAudioProcessSync = Object()
    /**
     * Resets counters, cancels the decoder, disposes every subscription, reports the cancel, then
     * deletes temp files on a new thread.
     */
    fun cancelEncode() {
        isProcessAudio.set(false)
        ptsSync.set(0)
        ptsPrevTotal.set(0)
        lastProgress = 0f
        mDecodeKit?.cancel()
        startEncodeDisposable.dispose()
        callback.onEncodeCancel()
        MediaMuxerCompat.abortFFmpegIfRunning()
        cleanUp()
        thread { clearTempVideoCache() }
    }
    /**
     * A frame being drawn on the computation thread when the export is cancelled goes on drawing
     * the watermark: it is freed once that frame is done, and no later frame draws it.
     */
    private fun cleanUp() {
        synchronized(mWatermarkSync) {
            ImageUtils.recycle(mWatermark)
            mWatermark = null
        }
    }
    /**
     * Holds the subscriptions of every clip; once disposed, a CompositeDisposable disposes
     * anything added later at once, so subscriptions from a later innerStartEncode on this
     * instance end immediately.
     */
    private val startEncodeDisposable = CompositeDisposable()
    /**
     * Encoder thread body: encodes one frame per signal at ptsSync, then calls notifySync on the
     * kit. When mIsRunning is cleared, it finishes the stream. It then muxes, unless the decode
     * kit reports a cancel, in which case the output is deleted.
     */
    override fun run() {
        encoder.prepare()
        encoder.startEncoder()
        while (mIsRunning) {
            synchronized(mEncodeSync) {
                // The loop guards against spurious wakeups and stops waiting once the export
                // stops.
                while (mIsRunning && !mFrameReady) mEncodeSync.wait()
                mFrameReady = false
            }
            // The encoder takes nanoseconds; ptsSync holds the frame time in microseconds plus
            // the durations of earlier clips, so it is scaled by 1000 here. A frame at 2,000
            // ms into the second clip, after a 5,000 ms first clip, is stamped 7,000,000,000.
            encoder.encodeFrame(ptsSync.get() * 1000)
            mDecodeKit?.notifySync()
        }
        encoder.encodeDone()
        val costTime = System.currentTimeMillis() - mStartTime
        JalvetecLogger.d("编码完毕，耗时${costTime}毫秒，是否使用GPU绘制${model.useHardwareAccelerated},是否取消?${mDecodeKit?.isCancel}")
        if (mDecodeKit != null) {
            if (!mDecodeKit!!.isCancel) {
                onEncodeFinish()
            }else {
                delete(videoOutputPath)
            }
        }
    }
    /**
     * One preprocessed clip: its file path and duration in microseconds.
     */
    data class VideoProcessInfo(val path:String, val durationUs:Long)
}
