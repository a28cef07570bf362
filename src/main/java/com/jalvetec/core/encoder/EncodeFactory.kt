/*
 * Chooses a video encoder implementation for one render job described by EncodeModel. create picks
 * the encoder class from the model's dimensions and its hardware flag, and each encoder gets the
 * same model and optional listener.
 */
package com.jalvetec.core.encoder

import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.core.encoder.encode.FFmpegEncode
import com.jalvetec.core.encoder.encode.GLCodecEncode
import com.jalvetec.core.encoder.encode.MediaCodecEncode
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.utils.media.encoder.checkEncoder

class EncodeFactory {

    companion object{
        /**
         * The hardware-accelerated flag selects the GL encoder; otherwise MediaCodecEncode is
         * used. Both encode through MediaCodec: where it cannot encode the size, FFmpeg does.
         */
        fun create(encodeModel: EncodeModel, mListener: IRenderListener?): BaseEncode {
            // A nonzero result from checkEncoder sends the job to FFmpeg regardless of
            // useHardwareAccelerated.
            return if (checkEncoder(encodeModel.width, encodeModel.height) != 0) {
                FFmpegEncode(encodeModel, mListener)
            } else if (encodeModel.useHardwareAccelerated) {
                GLCodecEncode(encodeModel, mListener)
            } else {
                MediaCodecEncode(encodeModel, mListener)
            }

        }
    }

    /**
     * Settings for one encode job. bitRate defaults to 5,000,000, and recording is off unless
     * enableRecord is set.
     */
    data class EncodeModel(
        var renderPath: String,
        var width: Int,
        var height: Int,
        val videoId: String,
        val bitRate: Int = 5 * 1000 * 1000,
        val fps: Int,
        val useHardwareAccelerated: Boolean,
        val enableRecord: Boolean = false
    )
}
