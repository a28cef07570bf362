/*
 * Renders a template into a video on its own thread. run prepares the template, may open a title
 * clip, then draws every frame onto one shared bitmap through its canvas and hands that bitmap to
 * the encoder after each frame. Title frames come before or after the main frames depending on
 * VIDEO_TITLE_IN_START. mCurrentFrame, advanced by encodeToFile, is what isInVideoTitle checks to
 * keep the watermark off title frames. Audio is mixed before the frame loop and merged with the
 * encoded video in renderingFinish, which also saves the last frame as a cover and reports success
 * or a failure code to the listener.
 */
package com.jalvetec.laihuabase.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.render.encode.BaseEncode
import com.jalvetec.laihuabase.render.util.AudioUtil
import com.belrelia.mediakit.VideoKit
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/*
 * <p>
 *     渲染引擎
 * </p>
 * */
class RenderThread(ctx: Context, private val renderModel: RenderModel, var mListener: IRenderListener) :
    Thread() {
    private val TAG = javaClass.simpleName

    private var cancel = false
    /**
     * The single output bitmap, sized from the render model; renderer frames, title frames and the
     * watermark are all drawn into it, and the same object is encoded for every frame.
     */
    private var mRenderBitmap: Bitmap = ImageUtils.createOpaqueBitmap(
        getWidth(renderModel), getHeight(renderModel)
    )
    private val mRenderCanvas: Canvas by lazy {
        Canvas(mRenderBitmap)
    }

    /**
     * Built on the first watermarked frame; the vertical or horizontal drawable is picked from the
     * template's optimized value and passed together with the output size.
     */
    private val mWaterMask: WaterMask by lazy {
        val resource =
            if (renderModel.model.optimized == ValueOf.TemplateOptimized.vertical) {
                com.android.laihuabase.R.drawable.watermark_vertical
            } else {
                com.android.laihuabase.R.drawable.watermark_horizontal
            }

        val bitmap: Bitmap = BitmapFactory.decodeResource(ctx.resources, resource)
        val width = getWidth(renderModel)
        val height = getHeight(renderModel)
        WaterMask(bitmap, width, height)
    }

    /**
     * A 1-based count of frames passed through encodeToFile, title frames included, which
     * isInVideoTitle compares with the title bounds.
     */
    private var mCurrentFrame = 1
    private var mVideoFrameCount = 0 //正片总帧数
    private var mVideoTitleFrameStart = 0  //片头开始帧数
    private var mVideoTitleFrameEnd = 0 //片头结束帧数
    /**
     * Created lazily on first use, which is the setTotalFrame call in run, so the total is known
     * before any frame is encoded.
     */
    private val mEncode: BaseEncode by lazy {
        EncodeFactory.create(ctx, renderModel, mListener)
    }

    private val audioUtil: AudioUtil = AudioUtil(renderModel)
    var startTime: Long = 0
    var endTime: Long = 0

    override fun run() {
        super.run()
        mListener.onRenderStart()

        startTime = System.currentTimeMillis()

        val prepareStartTime = System.currentTimeMillis()
        val model = renderModel.model
        val isPrepared = model.prepareTemplate()
        // A template that fails to prepare reports -802 before any title clip is opened, so there
        // is nothing to release.
        if (!isPrepared) {
            mListener.onRenderFailure(-802)
            return
        }

        Logger.t(TAG).d("prepare time cost " + (System.currentTimeMillis() - prepareStartTime))

        //第二步，设置导入视频
        var videoKit = getVideoKit(model)

        // Title frames exist only when the watermark is kept and a clip loaded; getVideoTitleFrame
        // also stores the clip length in renderModel.titleDuration, which later lengthens
        // videoDuration.
        val titleVideoTime: Int = if (!renderModel.removeWaterMask&&videoKit != null) {
            getVideoTitleFrame(videoKit)
        } else {
            0
        }
        videoKit?.getFrame(0)?.subscribe()


        Logger.t(TAG).d("是否在片头渲染视频? %s", ValueOf.TemplateDefault.VIDEO_TITLE_IN_START)
        // Main frame count is totalTime times fps, for example totalTime 10 at fps 25 gives 250
        // frames.
        mVideoFrameCount = model.totalTime * RenderModel.fps

        // With the title first it covers frames 1 to the title count; otherwise it follows the
        // main frames, so 250 main and 75 title frames give bounds 250 and 325, and frames 251 to
        // 325 count as title.
        if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
            mVideoTitleFrameStart = 0
            mVideoTitleFrameEnd = titleVideoTime
        } else {
            mVideoTitleFrameStart = mVideoFrameCount
            mVideoTitleFrameEnd = mVideoFrameCount + titleVideoTime
        }

        // The encoder gets main plus title frames as its total, and this must happen before either
        // the title or the main loop encodes anything.
        mEncode.setTotalFrame(mVideoFrameCount + titleVideoTime)

        //渲染视频片头
        if (titleVideoTime > 0 && ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
            val startTime1 = System.currentTimeMillis()
            renderVideoTitle(videoKit!!, titleVideoTime)
            val cost = System.currentTimeMillis() - startTime1
            Logger.t(TAG).d("render video title time cost $cost")
        }

        Logger.d("视频总帧数%d", mEncode.totalFrame)

        try {
            //第三步，开始渲染

            val renderer = GlobalRenderer(model)

            // 得到总时长
            val posTime = renderer.duration
            //进行配乐时候需要知道视频时长
            //获取视频总时长
            renderModel.videoDuration = posTime.toLong()
            // The title duration is scaled by 1000 before being added, so a title duration of 3.0
            // adds 3000 to the renderer duration.
            renderModel.videoDuration += (renderModel.titleDuration * 1000).toLong()
            Logger.t(TAG).d("视频的最终长度为 => %d", renderModel.videoDuration)

            // Truncated to whole milliseconds per frame: at 30 fps the step is 33, so frame 30
            // maps to 990.
            val frameTime = (1000f / RenderModel.fps).toInt()
            var i: Int
            var totalFrame: Int

            // The loop index starts at zero whether the title comes first or last, so media time
            // follows the template itself.
            if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
                i = 0
                totalFrame = mVideoFrameCount
            } else {
                i = 0
                totalFrame = mVideoFrameCount
            }

            Logger.t(TAG).d("视频开始帧%d，结束帧%d，共%d帧", i, totalFrame, mEncode.totalFrame)

            //开始编码音频
            audioUtil.mixAudio()

            while (i < totalFrame) {
                // Cancelling returns without onRenderEnd or onRenderFailure; the finally block
                // still releases the title clip.
                if (cancel) {
                    return
                }
                //去做渲染操作
                val mediaTime = frameTime * i
                Logger.d("render frame $i time $mediaTime")
                // Preload hands back its error as a value, while a wait longer than 2000 ms
                // throws; the catch folds both cases into error.
                val error: Throwable? = try {
                    renderer.preLoad(mediaTime).blockingGet(2000, TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    e
                }
                if (error == null) {
                    renderer.render(mediaTime, mRenderCanvas)
                    encodeToFile()
                } else if (error.cause is TimeoutException) {
                    Logger.e(error, "renderer preload timeout")
                    //继续
                    renderer.render(mediaTime, mRenderCanvas)
                    encodeToFile()
                } else {
                    Logger.e(error, "renderer preload error")
                    // Any other preload failure leaves the loop and reaches the catch below, which
                    // reports -806.
                    throw error
                }

                ++i
            }

            //渲染结尾片头
            if (titleVideoTime > 0 && !ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
                val lastVideoTime = System.currentTimeMillis()
                renderVideoTitle(videoKit!!, titleVideoTime)
                val cost = System.currentTimeMillis() - lastVideoTime
                Logger.t(TAG).d("render video title time cost $cost")
            }
            val timeCost = System.currentTimeMillis() - startTime
            Logger.d("render time cost -->>" + timeCost + "ms")

            renderingFinish()

        } catch (e: Exception) {
            Logger.e(e, "render error")
            Logger.t(TAG).d("渲染失败，当前帧数%d", mCurrentFrame)
            MobclickAgent.reportError(Utils.appContext, e)
            mListener.onRenderFailure(-806)

        }finally {
            // Runs after success, failure and a cancel return alike, releasing the title clip if
            // one was opened.
            videoKit?.release()
        }
    }

    private fun getVideoTitleFrame(videoKit: VideoKit): Int {
        val duration = videoKit.duration
        // The clip duration is divided by 1,000,000 before use; 3,000,000 gives 3.0, which at fps
        // 25 becomes 75 title frames after truncation by toInt.
        val duration1 = duration / 1000000f

        // A zero or negative duration yields no title frames and leaves titleDuration unchanged.
        if (duration1 <= 0) {
            return 0
        }

        val titleVideoTime = duration1.toFloat()
        renderModel.titleDuration = titleVideoTime

        val titleFrame = (titleVideoTime * RenderModel.fps).toInt()

        return titleFrame
    }

    private fun getVideoKit(model: TemplateModel): VideoKit? {
        val templateVideoTitlePath: String =
            if (model.optimized == ValueOf.TemplateOptimized.vertical) {
                ValueOf.RESOURCE_PATH.VIDEO_TITLE_VERTICAL
            } else {
                ValueOf.RESOURCE_PATH.VIDEO_TITLE_HORIZONTAL
            }

        if (FileTools.exists(templateVideoTitlePath)) {
            try {
                return VideoKit(templateVideoTitlePath)
            } catch (e: Exception) {
                // A clip that fails to open is deleted from disk and null is returned, so
                // rendering continues without a title.
                @Suppress("LocalVariableName") val _deleteResult =
                    FileTools.instance.deleteFileOrFolder(templateVideoTitlePath)
                Logger.t(TAG).d("加载片头%s 失败 %s 删除结果？%s", templateVideoTitlePath, e.localizedMessage, _deleteResult)
                e.printStackTrace()
            }

        }
        return null
    }

    private fun renderingFinish() {
        /*保存最后一帧为图片，作为海报封面*/
        val coverPath = StorageConstants.getWorkVideoCoverPath(renderModel.model.id)
        Logger.t(TAG).d("最后一帧的路径为%s", coverPath)
        // The bitmap still holds the last encoded frame here, which is saved as the cover before
        // the encoder is closed.
        FileTools.saveToFile(mRenderBitmap, coverPath)

        mEncode.encodeDone()

        val result = audioUtil.mergeAudioAndVideo()
        // A merge result of 0 means success; any other value is passed unchanged to
        // onRenderFailure.
        if (result == 0) {
            mListener.onRenderEnd()
        } else {
            mListener.onRenderFailure(result)
        }

        endTime = System.currentTimeMillis()
        Logger.t(TAG).d("result is %d, total time cost %d ms", result, endTime - startTime)
    }

    /**
     * 渲染片头
     */
    private fun renderVideoTitle(videoKit: VideoKit, titleFrameCount: Int) {
        if (titleFrameCount <= 0) {
            return
        }
        // Unlike the main loop this keeps the fractional frame time, so at 30 fps frame 30 maps to
        // 999 ms rather than 990.
        val frameTime = 1000f / RenderModel.fps
        var i = 0
        val refRect = Rect(0, 0, mRenderCanvas.width, mRenderCanvas.height)
        Logger.t(TAG).d("片头的总帧数%d", titleFrameCount)
        while (i < titleFrameCount) {
            val mediaTime = (frameTime * i).toLong()
            var bitmap: Bitmap? = null
            try {
                bitmap = videoKit.getFrame(mediaTime).blockingGet()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Frames that fail to decode keep the previous canvas content, which is encoded in
            // their place so the title frame count holds.
            if (ImageUtils.isValidateBitmap(bitmap)) {
                mRenderCanvas.drawBitmap(bitmap!!, null, refRect, null)
            }
            encodeToFile()
            i++
        }
    }

    private fun encodeToFile() {

        // The watermark is drawn into the canvas only outside the title range; with the title
        // first and 75 title frames, frames 1 to 75 skip it and frame 76 onward get it.
        if (!isInVideoTitle() && !renderModel.removeWaterMask){
            mWaterMask.onDrawToCanvas(mRenderCanvas)
        }

        if (!cancel && !mRenderBitmap.isRecycled) {
            mEncode.encodeFrame(mRenderBitmap)
        }
        // Advanced on every call, whether or not the frame was encoded, so the title range checks
        // stay tied to frame position.
        ++mCurrentFrame
    }

    /**
     * 当前渲染是否在片头
     */
    fun isInVideoTitle() =
        mVideoTitleFrameStart < mCurrentFrame
                && mVideoTitleFrameEnd >= mCurrentFrame

}
