/*
 * Renders a template into a 25 fps video through an encoder. prepare() must succeed first: it
 * builds the scale matrix and the GlobalRenderer and loads all drawables. Until then renderFrame()
 * does nothing. Each renderFrame() locks a canvas from the lazily created encoder and draws the
 * template at frameIndex × 40 ms. encodeToFile() then adds the watermark, posts the canvas and
 * encodes it at the encoder's pts. renderBefore() mixes audio when sound is enabled.
 * renderFinish() closes the encoder, checks the output for a video track and merges in the audio.
 */
package com.jalvetec.kt.module.creative.render.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.core.encoder.inf.IRender
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.render.render.util.AudioUtil
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.creative.render.utils.WatermarkHelper
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

class Render(ctx: Context, private val renderModel: RenderModel, var listener: IRenderListener) :
    IRender {
    val MAX_FPS = 25

    private val model: TemplateModel = renderModel.model
    private var globalRenderer: GlobalRenderer? = null
    private var mGLobalMatrix: Matrix? = null
    override var currentFrame = 0
        private set
    private var duration = 0
    /**
     * Template seconds times 25, rounded to the nearest frame: 10.03 s gives 250.75, so 251
     * frames.
     */
    override val frameCount = (model.getTotalTime() * MAX_FPS).roundToInt()
    private val audioUtil = AudioUtil(renderModel)
    private val mWatermarkHelper by lazy {
        WatermarkHelper(
            ctx,
            R.drawable.ic_watermark_logo,
            renderModel.model.optimized,
            renderModel.width,
            renderModel.height,
            renderModel.userName,
            0.5f
        )
    }
    /**
     * Created on first access, usually the first lockCanvas() call. Encoder events go to the
     * listener given at construction.
     */
    val encode: BaseEncode by lazy {
        EncodeFactory.EncodeModel(
            renderModel.renderPath,
            renderModel.width,
            renderModel.height,
            renderModel.videoId,
            fps = MAX_FPS,
            useHardwareAccelerated = renderModel.useHardwareAccelerated
        ).let {
            EncodeFactory.create(it, listener)
        }
    }

    /**
     * Integer milliseconds per frame: 1000 / 25 = 40, so frame i is drawn at i × 40 ms.
     */
    val frameIntervalTime = 1000 / MAX_FPS

    init {
        JalvetecLogger.d("渲染视频时长 ${model.getTotalTime()},总帧数 $frameCount")
        // Touching the lazy helper here creates it during construction. The watermark starts on
        // unless the model removes it.
        mWatermarkHelper.setEnableWatermark(!renderModel.removeWaterMask)
    }

    fun setWatermarkEnable(enable: Boolean){
        mWatermarkHelper.mEnableWaterMark = enable
    }

    override fun prepare(): Boolean {
        this.mGLobalMatrix = getGlobalMatrix(renderModel.width)
        val transformModel = model
        val prepared = transformModel.prepareTemplate()
        if (prepared) {
            GlobalRenderer(transformModel, renderModel.width, renderModel.height).apply {
                this@Render.globalRenderer = this
                // GlobalRenderer's length (its getDuration()), copied onto this Render.
                this@Render.duration = getDuration()
                // Blocks the calling thread until every drawable has been emitted, so rendering
                // never starts with elements still loading.
                loadDrawable().blockingForEach {
                    JalvetecLogger.d("渲染 加载元素${it.readBytes}/${it.total}")
                }
            }
        }
        return prepared
    }

    private fun getGlobalMatrix(canvasWidth: Int): Matrix {
        // One factor is used on both axes, taken from width alone: a 720-wide template on a
        // 1080-wide output scales by 1.5.
        val scale = canvasWidth * 1.0f / renderModel.model.resolution.width
        val globalMatrix = Matrix()
        globalMatrix.postScale(
            scale,
            scale
        )
        return globalMatrix
    }

    override fun renderFrame(frameIndex: Int) {
        globalRenderer?.let {
            // With no canvas from the encoder, the frame is skipped and currentFrame is left
            // unchanged.
            val canvas = encode.lockCanvas() ?: return
            // The renderer is told the new time before drawing at that same time.
            it.onTimeChange(frameIntervalTime * frameIndex)
            it.render(frameIntervalTime * frameIndex, canvas, mGLobalMatrix)
            encodeToFile(frameIndex, canvas)
        }
    }

    override fun encodeToFile(frameIndex: Int, canvas: Canvas) {
        // The pts comes from the encoder's own frame counter, not from frameIndex.
        val frameTime = encode.calcPts(MAX_FPS)
        JalvetecLogger.d("渲染,编码，当前第$frameIndex,pts $frameTime")
        mWatermarkHelper.drawWatermark(canvas)
        encode.unlockCanvasAndPost(canvas)
        encode.encodeFrame(frameTime)
        // Only set after the frame has been handed to the encoder.
        currentFrame = frameIndex
    }

    override fun renderFinish(startDelay: Float): Int {
        encode.encodeDone()
        // A missing video track after encoding returns -801 before audio merging; the renderer is
        // destroyed on this path as well.
        if (!VideoDemuxer.checkTrackAvailable(renderModel.renderPath)) {
            globalRenderer?.onDestroy()
            return -801
        }
        globalRenderer?.onDestroy()
        // Its result becomes the result of the whole render.
        return audioUtil.mergeAudioAndVideo(startDelay)
    }

    override fun renderBefore() {
        if (renderModel.enableSound) {
            audioUtil.mixAudio()
        }
    }

    /**
     * Zero until prepare() succeeds, because duration is only set there.
     */
    override val renderDuration: Long
        get() = duration.toLong()

}
