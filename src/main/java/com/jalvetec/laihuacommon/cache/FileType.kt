/*
 * Holds resource type codes and file extensions, and classifies a url by its extension into one of
 * those codes. CacheManager switches on the returned code to choose a storage directory and file
 * name.
 */
package com.jalvetec.laihuacommon.cache

import com.jalvetec.laihuacommon.cache.manager.CacheManager

class FileType(var value: String) {

        companion object {
            const val TYPE_IMG = "3000"
            const val TYPE_SVG = "3001"
            const val TYPE_JSON = "3002"
            const val TYPE_FONT = "3003"
            const val TYPE_CHART = "3004"
            const val TYPE_GIF = "3005"
            const val TYPE_MP3 = "mp3"
            const val TYPE_MP4 = "3007"
            const val TYPE_LOTTIE = "3006"

            const val EXT_JPG = "jpg"
            const val EXT_JPEG = "jpeg"
            const val EXT_PNG = "png"
            const val EXT_WEBP = "webp"
            const val EXT_GIF = "gif"

            const val EXT_SVG = "svg"
            const val EXT_JSON = "json"
            const val EXT_MP3 = "mp3"
            const val EXT_MP4 = "mp4"
            const val EXT_TTF = "ttf"

            const val EXT_OTF = "otf"

            // Maps the url's extension to a resource type; unknown extensions count as images
            fun getFileType(fileUrl: String): String {
                // The suffix is whatever follows the last dot, lowercased, so "A/B.GIF" gives
                // "gif" and TYPE_GIF; a url without a dot yields the whole url.
                val type = CacheManager.getFileSuffix(fileUrl).lowercase()
                // jpg, jpeg, png and webp reach TYPE_IMG through else, and TYPE_CHART and
                // TYPE_LOTTIE are never returned here.
                return when (type) {
                    EXT_SVG -> TYPE_SVG
                    EXT_JSON -> TYPE_JSON
                    EXT_GIF -> TYPE_GIF
                    EXT_TTF, EXT_OTF -> TYPE_FONT
                    EXT_MP3 -> TYPE_MP3
                    EXT_MP4 -> TYPE_MP4
                    else -> TYPE_IMG
                }
            }
        }
    }
