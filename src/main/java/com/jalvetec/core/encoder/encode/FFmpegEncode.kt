package com.jalvetec.core.encoder.encode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.encode.Metadata
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.Utils
import java.io.File
import com.jalvetec.framework.encode.BaseEncode as FrameEncode
import com.jalvetec.framework.encode.FFmpegEncode as FrameFFmpegEncode

/**
 * Software encoding, where the device's MediaCodec cannot encode the size (or there is none):
 * each frame is written as an image beside the output, and FFmpeg joins them when encoding is done.
 */
class FFmpegEncode @JvmOverloads constructor(
    private val encodeModel: EncodeFactory.EncodeModel,
    private val listener: IRenderListener?,
    ctx: Context = Utils.getApplication()
) : BaseEncode {

    private val frameEncode = FrameFFmpegEncode(
        ctx,
        File(File(encodeModel.renderPath).parentFile, "frames_${encodeModel.videoId}").absolutePath,
        encodeModel.renderPath,
        encodeModel.fps,
        Metadata()
    )

    private val renderBitmap by lazy { ImageUtils.createOpaqueBitmap(encodeModel.width, encodeModel.height) }

    private val renderCanvas by lazy { Canvas(renderBitmap) }

    private var frameIndex = 0L

    override var totalFrame: Int = 0
        set(value) {
            field = value
            frameEncode.setTotalFrame(value)
        }

    init {
        frameEncode.setListener(object : FrameEncode.IEncodeListener {
            override fun onEncodeInit(b: Boolean) {}
            override fun onEncodeStart() {}
            override fun onMergeFinish(time: Int) {}
            override fun onMixingFinish(time: Int) {}
            override fun onEncodeProgress(progress: Int) {
                listener?.onRenderingUpdate(encodeModel.videoId, progress, 0)
            }
            override fun onEncodeFinish(time: Int) {}
            // A failed join leaves no video track, which the render reports when it checks the file.
            override fun onEncodeFailure() {}
        })
    }

    override fun prepare() {
        frameEncode.setup()
    }

    override fun startEncoder() {}

    override fun calcPts(fps: Int): Long = frameIndex++ * 1000_000_000L / fps

    override fun lockCanvas(): Canvas = renderCanvas

    override fun encodeFrame(timeNs: Long) {
        encodeFrame(renderBitmap, timeNs)
    }

    override fun encodeFrame(bitmap: Bitmap, timeNs: Long) {
        frameEncode.encode(bitmap)
    }

    override fun encodeDone() {
        frameEncode.finish()
    }
}
