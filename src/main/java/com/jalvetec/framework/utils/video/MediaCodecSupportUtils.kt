package com.jalvetec.framework.utils.video

import android.media.MediaCodecList

object MediaCodecSupportUtils {

    private val MIME_BY_NAME = mapOf(
        "h264" to "video/avc", "avc" to "video/avc", "h265" to "video/hevc", "hevc" to "video/hevc",
        "vp8" to "video/x-vnd.on2.vp8", "vp9" to "video/x-vnd.on2.vp9", "aac" to "audio/mp4a-latm"
    )

    /** Whether the device has a decoder for the codec (a short name such as "h264", or a MIME type). */
    @JvmStatic
    fun isSupportCodec(codec: String): Boolean {
        val mime = MIME_BY_NAME[codec.lowercase()] ?: codec
        return try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                !info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
            }
        } catch (e: Exception) {
            false
        }
    }
}
