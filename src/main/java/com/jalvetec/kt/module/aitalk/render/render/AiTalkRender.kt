/*
 * Renders an AI talk scene frame by frame into an encoded video at a fixed 25 frames per second.
 * perpare must run first: it builds the canvas scale, starts the encoder, and blocks while
 * resources are downloaded when not cached and drawables are loaded. Each renderFrame draws one
 * frame at its time onto the encoder's canvas and encodes it, and renderFinish closes the encoder,
 * checks the output file and releases the renderer.
 */
package com.jalvetec.kt.module.aitalk.render.render

import android.graphics.Canvas
import android.graphics.Matrix
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.aitalk.render.renderer.AiTalkRenderer
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkRenderModel
import com.jalvetec.kt.module.creative.core.model.bean.height
import com.jalvetec.kt.module.creative.core.model.bean.width
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class AiTalkRender(private val renderModel: AiTalkRenderModel, val listener: IRenderListener) : IAiTalkRender {

    private val MAX_FPS = 25

    override fun getFrameCount(): Int {
        return frameCount
    }

    private val encode by lazy {
        val encodeModel = EncodeFactory.EncodeModel(
            renderPath = renderModel.renderPath,
            width = renderModel.width,
            height = renderModel.height,
            videoId = "AiTalkRenderId",
            fps = MAX_FPS,
            useHardwareAccelerated = renderModel.useHardwareAccelerated
        )
        EncodeFactory.create(encodeModel, listener)
    }

    /**
     * 获取画布变换矩阵，把AI说话的视频画面规格转换为原创频道投放的规格
     */
    private var canvasMatrix: Matrix? = null

    /**
     * Scales uniformly by output width over the model's resolution width, e.g. 1080 / 720 gives
     * 1.5 on both axes, so height follows the same factor.
     */
    private fun getGlobalMatrix(canvasWidth: Int): Matrix {
        val scale = canvasWidth * 1f / renderModel.model.resolution.width
        return Matrix().apply {
            postScale(scale, scale)
        }
    }

    private var renderer: AiTalkRenderer? = null

    private val model = renderModel.model

    /**
     * 40 ms per frame, so frame 10 is drawn at 400 ms.
     */
    private val frameIntervalTime = (1000f / MAX_FPS).toInt().apply {
        println("AiTalkRender-帧间隔=$this")
    }

    /**
     * Duration in ms converted to frames at 25 fps and rounded: 10,000 ms gives 250, 3,210 ms
     * gives 80.
     */
    private val frameCount = (renderModel.videoDuration / 1000f * 25).roundToInt().apply {
        println("AiTalkRender-帧数=$this")
    }

    override fun perpare(): Boolean {
        canvasMatrix = getGlobalMatrix(renderModel.width)
        // Without a scene it returns before the lazy encoder is created, and renderer stays null
        // so renderFrame does nothing.
        val scene = model.scenes.firstOrNull() ?: return false
        encode.totalFrame = frameCount
        encode.prepare()
        encode.startEncoder()

        /**
         * 加载网络资源
         */
        var isDownloadFinish = false
        val renderer = AiTalkRenderer(
            scene,
            renderModel.subtitles,
            model.resolution
        )
        renderer.enableWaterMark = !renderModel.removeWaterMask
        // Uncached resources are downloaded and then drawables loaded in sequence; otherwise only
        // drawables load. blockingSubscribe holds the calling thread until the stream completes or
        // fails, so the flag holds the final result.
        renderer.isAllResourceCachedAsync()
            .flatMap {
                if (!it) renderer.startDownloadResource()
                    .concatWith(renderer.loadDrawable())
                else renderer.loadDrawable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnTerminate {}
            .doOnComplete {
                isDownloadFinish = true
                JalvetecLogger.i("AI对话 load完成")
            }
            .blockingSubscribe(
                {
                    JalvetecLogger.i("AI对话 load ${it.readBytes}/${it.total}")
                },
                {
                    it.printStackTrace()
                    isDownloadFinish = false
                }
            )

        // Stored even when loading failed; the caller must act on the returned flag.
        this.renderer = renderer
        return isDownloadFinish
    }

    override fun renderFrame(frameIndex: Int) {
        // Before a completed perpare the frame is neither drawn nor encoded.
        val mCanvasMatrix = canvasMatrix ?: return
        val mRenderer = renderer ?: return
        var canvas: Canvas? = null
        try {
            canvas = encode.lockCanvas()
            if (canvas != null) {
                // save/restore keeps the scale from staying on the canvas after this draw.
                val checkPoint = canvas.save()
                canvas.concat(mCanvasMatrix)
                try {
                    mRenderer.render(canvas, (frameIntervalTime * frameIndex).toLong()) {}
                } finally {
                    canvas.restoreToCount(checkPoint)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
        } finally {
            // A locked canvas is always posted back, even when drawing threw; the frame is still
            // encoded below.
            if (canvas != null) encode.unlockCanvasAndPost(canvas)
        }
        encodeToFile(frameIndex)
    }

    private fun encodeToFile(frameIndex: Int) {
        // The timestamp comes from the encoder's calcPts for 25 fps, not from frameIndex, which is
        // only logged.
        val timeStamp = encode.calcPts(MAX_FPS)
        JalvetecLogger.d("渲染,编码，当前第$frameIndex,pts $timeStamp")
        encode.encodeFrame(timeStamp)
    }

    override fun renderFinish(): Int {
        encode.encodeDone()
        // If the output has no playable track, -801 is returned, and the renderer is still
        // destroyed on this path.
        if (!VideoDemuxer.checkTrackAvailable(renderModel.renderPath)) {
            renderer?.onDestroy()
            return -801
        }
        renderer?.onDestroy()
        System.gc()
        return 0
    }
}
