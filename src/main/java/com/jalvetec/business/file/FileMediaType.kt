package com.jalvetec.business.file

import java.util.Locale
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * The content type an upload is sent with, from the file's name: the first matching kind decides
 * (pictures as image/png, videos as video/mp4, svg, audio, gif, json), anything else is
 * application/octet-stream.
 */
fun getFileMediaType(name: String): MediaType {
    val suffix = name.substringAfterLast('.', "").lowercase(Locale.getDefault())
    return when (suffix) {
        "png", "jpg", "jpeg", "webp", "bmp" -> "image/png"
        "mp4", "mov", "3gp", "avi", "mkv", "m4v" -> "video/mp4"
        "svg" -> "image/svg"
        "mp3", "aac", "m4a", "wav", "flac", "ogg", "amr" -> "audio/mp4"
        "gif" -> "image/gif"
        "json" -> "application/json"
        else -> "application/octet-stream"
    }.toMediaType()
}
