/*
 * Picks a video encoder for a render: the platform MediaCodec encoder when the frame size passes
 * the encoder check, otherwise an FFmpeg encoder, each given the same model and listener.
 */
package com.jalvetec.laihuabase.render

import android.content.Context

import com.jalvetec.framework.utils.media.encoder.checkEncoder
import com.jalvetec.laihuabase.render.encode.BaseEncode
import com.jalvetec.laihuabase.render.encode.FFmpegEncode
import com.jalvetec.laihuabase.render.encode.MediaCodecEncode
import com.jalvetec.xlog.JalvetecLogger

class EncodeFactory {

    companion object {
        fun create(ctx: Context, encodeModel: EncodeModel, mListener: IRenderListener?): BaseEncode {
            // Only a result of 0 counts as supported; any other value is logged and falls back to
            // FFmpeg.
            return if (checkEncoder(encodeModel.width, encodeModel.height) == 0) {
                MediaCodecEncode(encodeModel, mListener)
            } else {
                JalvetecLogger.e("MediaCodecEncode error!Use FFmpegEncode.")
                FFmpegEncode(ctx, encodeModel, mListener)
            }
        }
    }


    /**
     * fps has no default and comes after defaulted parameters, so callers pass it by name, as
     * Render does.
     */
    data class EncodeModel(
        val renderPath: String,
        var width: Int,
        var height: Int,
        val videoId: String,
        val bitRate: Int = 2000000,
        val enableRecord: Boolean = false,
        val soundList: ArrayList<String>? = null,
        val fps: Int
    )

}
