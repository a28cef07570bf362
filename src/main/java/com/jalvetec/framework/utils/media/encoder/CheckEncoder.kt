package com.jalvetec.framework.utils.media.encoder

import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * Whether the device can encode H.264 at this size with a hardware or software MediaCodec:
 * 0 when an encoder takes it, -1 otherwise.
 */
fun checkEncoder(width: Int, height: Int): Int {
    return try {
        val ok = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, true) } &&
                    info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities?.isSizeSupported(width, height) == true
        }
        if (ok) 0 else -1
    } catch (e: Exception) {
        -1
    }
}
