package com.jalvetec.kt.module.entity.local.media_selector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture or video of the device, as the picture selector lists and returns it.
 *
 * @property path the file path (or content uri) of the media
 * @property compressPath the path of the compressed copy, when isCompressed
 * @property duration the length of a video in ms, 0 for a picture
 * @property mimeType the MIME type, such as image/jpeg or video/mp4
 */
@Parcelize
data class LocalMedia(
    var id: Long = 0L,
    var path: String = "",
    var duration: Long = 0L,
    var mimeType: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var size: Long = 0L,
    var name: String = "",
    var uri: String? = null,
    var compressPath: String? = null,
    var cutPath: String? = null,
    var isCompressed: Boolean = false,
    var isCut: Boolean = false,
    var isSelect: Boolean = false,
    var position: Int = 0,
    var num: Int = 0
) : Parcelable {

    /** The file to use: the compressed or cut copy when there is one, else the original. */
    val availablePath: String
        get() = when {
            isCompressed && !compressPath.isNullOrEmpty() -> compressPath!!
            isCut && !cutPath.isNullOrEmpty() -> cutPath!!
            else -> path
        }

    val isVideo: Boolean
        get() = mimeType.startsWith("video")
}
