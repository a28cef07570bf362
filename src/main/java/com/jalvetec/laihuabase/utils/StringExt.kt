/*
 * Extension functions on nullable path strings classify media files and derive names and cache
 * paths. When FileTools reports the path as existing, the check reads content: video passes the
 * suffix test and then VideoDemuxer validation, while image, GIF and audio compare a hex string of
 * the file head against known prefixes. When the path is missing, only the suffix is matched. A
 * null receiver yields false or null instead of throwing.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import kotlin.math.absoluteValue

private val TAG = "StringExt"
/**
 * 判断是否为视频格式的文件
 */
fun String?.isVideo(): Boolean {
    return if (this != null) {
        if (isFileExists()) {
            // The try covers both the suffix loop and VideoDemuxer.checkVideoValid, so an
            // exception from either is printed and reported as not a video.
            try {
                for (s in ValueOf.SUPPORT_FILE_TYPE.VIDEO_SUFFIX_TYPE) {
                    if (this.toLowerCase().endsWith(s)) {
                        return VideoDemuxer.checkVideoValid(this)
                    }
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            // The receiver is lowercased before matching, so the suffix entries are compared
            // against a lowercase name.
            for (s in ValueOf.SUPPORT_FILE_TYPE.VIDEO_SUFFIX_TYPE) {
                if (this.toLowerCase().endsWith(s)) {
                    return true
                }
            }
            return false
        }
    } else {
        false
    }
}

/**
 * 判断是否为图片格式的文件
 */
fun String?.isImage(): Boolean {
    return if (this != null) {
        if (isFileExists()) {
            // The head bytes become a hex string; an empty result skips the prefix loop and
            // returns false.
            val fileHead = getExistFile().getFileHeadString().byteToHexString()
            JalvetecLogger.d(TAG, "isImage fileHead = $fileHead")
            if (fileHead.isNotEmpty()) {
                for (s in ValueOf.SUPPORT_FILE_TYPE.IMAGE_MINE_HEAD_LIST) {
                    if (fileHead.startsWith(s)) {
                        return true
                    }
                }
            }
            return false
        } else {
            for (s in ValueOf.SUPPORT_FILE_TYPE.IMAGE_SUFFIX_TYPE) {
                if (this.toLowerCase().endsWith(s)) {
                    return true
                }
            }
            return false
        }
    } else {
        false
    }
}

/**
 * 判断是否为JSON格式的文件
 */
fun String?.isJson(): Boolean {
    return if (this != null) {
        // Any name ending in "json" counts, dot or not, so "xjson" returns true.
        this.toLowerCase().endsWith("json")
    } else {
        false
    }
}

fun String?.isSvg(): Boolean {
    return if (this != null) {
        // Unlike isJson, the dot is part of the match, so "a.SVG" passes but "asvg" does not.
        this.toLowerCase().endsWith(".svg")
    } else {
        false
    }
}

/**
 * 判断是否为GIF格式的文件
 */
fun String?.isGif(): Boolean {
    return if (this != null) {
        if (isFileExists()) {
            val fileHead = getExistFile().getFileHeadString().byteToHexString()
            JalvetecLogger.d(TAG, "isGif fileHead = $fileHead")
            // For an existing file only content decides: a file named ".gif" whose head lacks this
            // hex prefix returns false.
            fileHead.isNotEmpty() && fileHead.startsWith("47494638")
        } else {
            this.toLowerCase().endsWith(".gif")
        }
    } else {
        false
    }
}

/**
 * 判断是否为音频格式的文件
 */
fun String?.isAudio(): Boolean {
    return if (this != null) {
        if (isFileExists()) {
            val fileHead = getExistFile().getFileHeadString().byteToHexString()
            JalvetecLogger.d(TAG, "isAudio fileHead = $fileHead")
            if (fileHead.isNotEmpty()) {
                for (s in ValueOf.SUPPORT_FILE_TYPE.AUDIO_MINE_HEAD_LIST) {
                    if (fileHead.startsWith(s)) {
                        return true
                    }
                }
            }
            return false
        } else {
            for (s in ValueOf.SUPPORT_FILE_TYPE.AUDIO_SUFFIX_TYPE) {
                if (this.toLowerCase().endsWith(s)) {
                    return true
                }
            }
            return false
        }

    } else {
        false
    }
}

/**
 * 判断是否为字体格式的文件
 */
fun String?.isFont(): Boolean {
    // Blank strings are rejected before the "ttf" test, which, like isJson, needs no dot.
    return if (this != null && this.isNotBlank()) {
        this.toLowerCase().endsWith("ttf")
    } else {
        false
    }
}

fun String?.isLocalPath(): Boolean {
    return if (this.isNullOrBlank()) {
        false
    } else {
        this.startsWith(StorageConstants.ROOT_PATH)
    }
}

/**
 * 判断文件是否存在，兼容 uri
 */
fun String?.isFileExists(): Boolean {
    return FileTools.exists(this)
}


/**
 * 获取当前本地路径对应的文件
 * @receiver String
 * @return File
 */
fun String.getExistFile(): File {
    // Wraps the path without checking existence; the checks above call it only after isFileExists
    // returned true.
    return File(this)
}

fun String?.getFile(): File? {
    // Null or empty gives null, and so does a path not present on disk.
    if (this.isNullOrEmpty()) {
        return null
    }
    val file = File(this)
    return if (file.exists()) file else null
}

/**
 * 字符串非空处理
 * @receiver String?
 * @return String ?: ""
 */
fun String?.getNotNull(): String {
    return this ?: ""
}

/**
 * 生成提取音乐的缓存路径
 */
fun String.getAudioPath(): String {
    // The absolute hash is cut to at most four leading digits, e.g. 123456789 becomes "1234".
    var path = this.hashCode().absoluteValue.toString()
    if (path.length > 4) {
        path = path.substring(0, 4)
    }
    // The date from DateTools plus the hash digits make the same source give the same path within
    // one day.
    val time = DateTools.getYMDNum(System.currentTimeMillis());
    val name = "提取音乐$time$path"
    return "${StorageConstants.AUDIO_CACHE_PATH}$name.mp3"
}

/**
 * 获取文件名
 */
fun String.getPathName(): String {
    var path = this
    val pos = path.lastIndexOf("/")
    // A slash at index 0 counts too, so "/a.mp3" yields "a.mp3" and "dir/b.mp3" yields "b.mp3".
    if (pos >= 0) {
        path = path.substring(pos + 1, path.length)
    }
    return path
}

fun String.getShareUrl() {
}
