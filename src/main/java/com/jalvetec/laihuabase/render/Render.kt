/*
 * Renders a template scene frame by frame onto an offscreen bitmap, encodes each frame to video,
 * then merges audio into the result. Callers are expected to run perpare, then renderBefore to mix
 * sound, renderFrame per frame, and finally renderFinish. Each frame preloads and draws its moment
 * in ms, adds the watermark and encodes the bitmap.
 */
package com.jalvetec.laihuabase.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.render.encode.BaseEncode
import com.jalvetec.laihuabase.render.util.AudioUtil
import com.jalvetec.laihuabase.utils.WatermarkHelper
import com.jalvetec.mediakit.VideoDemuxer

import java.util.concurrent.TimeUnit

class Render(ctx: Context, private val renderModel: RenderModel, var listener: IRenderListener) : IRender {

    val renderCanvas: Canvas
    private val globalRenderer: GlobalRenderer
    private val model: TemplateModel = renderModel.model
    /**
     * Opaque bitmap at output size; renderCanvas draws into it and it is what gets encoded.
     */
    private val renderBitmap: Bitmap = ImageUtils.createOpaqueBitmap(renderModel.width, renderModel.height)
    private val duration: Int
    private var currentFrame = 0
    private var mGLobalMatrix: Matrix? = null
    val MAX_FPS = RenderModel.fps


    private val audioUtil = AudioUtil(renderModel)
    /**
     * Though lazy, the init block touches it, so it is built during construction.
     */
    private val mWatermarkHelper by lazy {
        WatermarkHelper(
            ctx,
            SceneEntitySetMgr.mTemplateModel.optimized,
            renderModel.width,
            renderModel.height,
            renderModel.userName,
            0.5f
        )
    }

    override fun getCurrentFrame(): Int {
        return currentFrame
    }

    val encode: BaseEncode by lazy {
        val model = EncodeFactory.EncodeModel(
            renderModel.renderPath,
            renderModel.width,
            renderModel.height,
            renderModel.videoId,
            fps = MAX_FPS
        )
        EncodeFactory.create(ctx, model, listener)
    }

    fun setWatermarkEnable(enable: Boolean) {
        mWatermarkHelper.mEnableWaterMark = enable
    }

    init {
        renderCanvas = Canvas(renderBitmap)
        globalRenderer = GlobalRenderer(model)
        duration = globalRenderer.duration
        mWatermarkHelper.setEnableWatermark(!renderModel.removeWaterMask)

    }

    override fun getRenderDuration(): Long {
        return duration.toLong()
    }

    /**
     * getTotalTime() times fps; a value of 10 at 30 fps gives 300 frames.
     */
    private val frameCount = model.getTotalTime() * RenderModel.fps

    override fun getFrameCount(): Int {
        return frameCount
    }

    /**
     * Truncated to whole ms: at 30 fps 33.3 becomes 33, so frame 300 lands at 9900 ms, not 10000.
     */
    val frameIntervalTime = (1000.0f / RenderModel.fps).toInt()

    override fun perpare(): Boolean {
        mGLobalMatrix = getGlobalMatrix(renderCanvas.width)
        return model.prepareTemplate()
    }

    private fun getGlobalMatrix(canvasWidth: Int): Matrix? {
        // Fits the template width to the canvas: a 1920 wide template on a 1080 canvas scales by
        // 0.5625 on both axes.
        val scale = canvasWidth * 1.0f / SceneEntitySetMgr.mTemplateModel.resolution.width
        val globalMatrix = Matrix()
        globalMatrix.postScale(scale, scale)
        return globalMatrix
    }

    override fun renderFrame(frameIndex: Int) {
        val msF = frameIndex * frameIntervalTime
        try {
            // Waits up to 2000 ms for preloading; a timeout or error is only printed, and finally
            // still draws and encodes the frame.
            globalRenderer.preLoad(msF).blockingGet(2000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            globalRenderer.render(msF, renderCanvas, mGLobalMatrix)
            encodeToFile(frameIndex)
        }
    }


    override fun renderFinish(startDelay: Float): Int {
        encode.encodeDone()
        // Encoding is closed first; if the output has no usable track, -801 is returned and audio
        // is not merged.
        val canMerge = VideoDemuxer.checkTrackAvailable(renderModel.renderPath)
        if (!canMerge) {
            return -801
        }
        return audioUtil.mergeAudioAndVideo(startDelay)
    }

    override fun encodeToFile(frameIndex: Int) {
        // Drawn after the scene so the mark sits on top in the encoded frame.
        mWatermarkHelper.drawWatermark(renderCanvas)
        if (!renderBitmap.isRecycled) {
            //pts 由编码器按帧率计算，而不是直接用 frameIndex
            val pts = encode.calcPts(MAX_FPS)
            encode.encodeFrame(renderBitmap, pts)
        }
        currentFrame = frameIndex
    }


    override fun renderBefore() {
        //1、合成声音
        if (renderModel.enableSound) {
            audioUtil.mixAudio()
        }

    }


}
