package com.jalvetec.laihuabase.render.encode

import android.content.Context
import com.jalvetec.core.encoder.inf.IRenderListener as EncoderRenderListener
import com.jalvetec.laihuabase.render.EncodeFactory
import com.jalvetec.laihuabase.render.IRenderListener
import com.jalvetec.core.encoder.EncodeFactory as EncoderFactory
import com.jalvetec.core.encoder.encode.FFmpegEncode as EncoderFFmpegEncode

/**
 * Software encoding, for sizes that the device's MediaCodec cannot encode: the encoder module's
 * [EncoderFFmpegEncode] (frames written as images, joined by FFmpeg when encoding is done), fed
 * with this render's model and listener.
 */
class FFmpegEncode(ctx: Context, encodeModel: EncodeFactory.EncodeModel, listener: IRenderListener?) : BaseEncode by EncoderFFmpegEncode(
    EncoderFactory.EncodeModel(
        encodeModel.renderPath, encodeModel.width, encodeModel.height, encodeModel.videoId,
        encodeModel.bitRate, encodeModel.fps, useHardwareAccelerated = false, enableRecord = encodeModel.enableRecord
    ),
    listener?.let { l ->
        object : EncoderRenderListener {
            override fun onRenderStart() = l.onRenderStart()
            override fun onRenderingUpdate(workId: String, progress: Int, type: Int) = l.onRenderingUpdate(workId, progress, type)
            override fun onRenderingCancel() = l.onRenderingCancel()
            override fun onRenderFailure(failureId: Int) = l.onRenderFailure(failureId)
            override fun onRenderEnd() = l.onRenderEnd()
        }
    },
    ctx
)
