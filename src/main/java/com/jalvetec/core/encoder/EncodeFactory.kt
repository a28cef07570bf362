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
         * used, or FFmpeg where MediaCodec cannot encode the size.
         */
        fun create(encodeModel: EncodeModel, mListener: IRenderListener?): BaseEncode {
            return if(encodeModel.useHardwareAccelerated){
                GLCodecEncode(encodeModel,mListener)
            }else if (checkEncoder(encodeModel.width, encodeModel.height) == 0) {
                MediaCodecEncode(encodeModel,mListener)
            } else {
                FFmpegEncode(encodeModel, mListener)
            }

        }
    }

    /**
     * bitRate defaults to 5,000,000 bits per second; fps has no default and must be given.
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
