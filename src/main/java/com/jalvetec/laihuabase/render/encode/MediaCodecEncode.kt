package com.jalvetec.laihuabase.render.encode

import com.jalvetec.core.encoder.EncodeFactory as CoreEncodeFactory
import com.jalvetec.core.encoder.encode.MediaCodecEncode as CoreMediaCodecEncode
import com.jalvetec.core.encoder.inf.IRenderListener as CoreRenderListener
import com.jalvetec.laihuabase.render.EncodeFactory
import com.jalvetec.laihuabase.render.IRenderListener

/**
 * Hardware (MediaCodec) encoding of the render's frames, done by the encoder module's
 * MediaCodecEncode with the same output settings.
 */
class MediaCodecEncode(encodeModel: EncodeFactory.EncodeModel, listener: IRenderListener?) : BaseEncode by CoreMediaCodecEncode(
    CoreEncodeFactory.EncodeModel(
        encodeModel.renderPath, encodeModel.width, encodeModel.height, encodeModel.videoId,
        encodeModel.bitRate, encodeModel.fps, useHardwareAccelerated = false, enableRecord = encodeModel.enableRecord
    ),
    listener?.let { RenderListenerAdapter(it) }
)

/** Hands the encoder module's render events on to the render's listener. */
internal class RenderListenerAdapter(private val listener: IRenderListener) : CoreRenderListener {
    override fun onRenderStart() = listener.onRenderStart()
    override fun onRenderingUpdate(workId: String, progress: Int, type: Int) = listener.onRenderingUpdate(workId, progress, type)
    override fun onRenderingCancel() = listener.onRenderingCancel()
    override fun onRenderFailure(failureId: Int) = listener.onRenderFailure(failureId)
    override fun onRenderEnd() = listener.onRenderEnd()
}
