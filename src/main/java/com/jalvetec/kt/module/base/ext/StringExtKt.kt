/*
 * Extension helpers classify a path or link as video, image, JSON, SVG, WebP, APNG, GIF, audio,
 * font, PPT or local, and handle paths, file sizes and URL hosts. Most type checks fall back to a
 * case-insensitive suffix match. When `accurate` is set and the path exists on disk, they inspect
 * the file instead: header bytes for GIF and audio, a validity check for video. A null receiver
 * always gives false.
 */
package com.jalvetec.kt.module.base.ext

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.byteToHexString
import com.jalvetec.framework.utils.ext.getFileHeadString
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import com.linecorp.apng.ApngDrawable
import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * 判断是否是视频类型
 * accurate = false 仅使用文件后缀判断
 * accurate = true 文件存在时按文件后缀判断并校验视频是否有效，否则仅使用文件后缀判断
 * 注意：目前视频不支持单纯使用文件头判断
 */
fun String?.isVideo(accurate: Boolean = true): Boolean {
    // A null receiver skips this block and reaches the final false; an existing file needs both a
    // video suffix and a passing VideoUtil.checkVideoValid, and any exception thrown there gives
    // false.
    this?.run {
        return if(accurate && this.isFileExists()) {
            try {
                var isVideoSuffix = false
                ValueOf.SUPPORT_FILE_TYPE.VIDEO_SUFFIX_TYPE.forEach {
                    if (this.endsWith(it, true)) {
                        isVideoSuffix = true
                        return@forEach
                    }
                }
                if (isVideoSuffix) {
                    VideoUtil.checkVideoValid(this)
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            ValueOf.SUPPORT_FILE_TYPE.VIDEO_SUFFIX_TYPE.forEach {
                if (this.endsWith(it, true)) {
                    return true
                }
            }
            return false
        }
    }
    return false
}

/**
 *
 * 判断是否是图片
 * url 图片链接
 * accurate = false 仅使用文件后缀判断
 * accurate = true 使用文件头判断，如果参数不是文件路径，则使用文件后缀判断
 */
fun String?.isImage(accurate: Boolean = false): Boolean {
    return ImageUtils.isImage(this, accurate)
}

/**
 * 判断是否是Json JSON文件后缀链接时可调用
 *
 * 链接的末尾必须是json，
 * 大小写不做限制
 *
 */
fun String?.isJson(): Boolean {
    return this?.run {
        this.endsWith(".json", true)
    } ?: false
}

/**
 * 判断是否是SVG文件后缀链接时可调用
 *
 * 链接的末尾必须是svg，
 * 大小写不做限制
 *
 */
fun String?.isSvg(): Boolean {
    return this?.run {
        this.endsWith(".svg", true)
    } ?: false
}

/**
 * 判断是否是webp文件后缀链接时可调用
 *
 * 链接的末尾必须是webp，
 * 大小写不做限制
 *
 */
fun String?.isWebP(): Boolean {
    return this?.run {
        this.endsWith(".webp", true)
    } ?: false
}


/**
 * 判断是否是APNG文件
 *
 * 判断已下载的文件是否是APNG时， this至少要包含后缀名.apng
 * 未下载的文件则应该以完整的链接传入
 *
 */
fun String?.isAPNG(): Boolean {
    // The cache path is derived from the receiver, so a link can be checked against its downloaded
    // copy.
    val filePath = CacheMgr.getResourceCachePath(this)
    return if(filePath.isFileExists()) {
        this?.endsWith(".apng", true) ?: ApngDrawable.isApng(filePath)
    } else {
        this?.endsWith(".apng", true) ?: false
    }
}

/**
 * 判断是否是Gif图片
 * accurate = false 通过文字后缀的方式判断，true 通过文件头判断
 * 文件或者链接可以通过后缀判断是否是GIF, 注意，不是以 .gif为后缀结尾的链接并不一定不是GIF
 * 比如某些链接是GIF但是以 .svg为后缀
 * 如果某高质量的链接无法判断链接是否是GIF的情况下，可以先下载本地文件，
 * 然后调用该函数获取是否是GIF文件
 */
fun String?.isGif(accurate: Boolean = false): Boolean {
    return this?.run {
        if(accurate && this.isFileExists()) {
            // The file's leading bytes are turned into a hex string, so the comparison below is a
            // plain string prefix check.
            val fileHead = this.getExistFile().getFileHeadString().byteToHexString()
            JalvetecLogger.d("isGif fileHead = $fileHead")
            if (fileHead.isNotEmpty()) {
                //GIF文件头以 47494638 开头
                fileHead.startsWith("47494638")
            } else {
                false
            }
        } else {
            this.endsWith(".gif", true)
        }
    } ?: false
}

/**
 * 判断是否是音频
 * 文件或者链接可以通过后缀判断是否是正确的音频格式，
 * 比如某些链接是音频但是以 .svg为后缀
 * 需要手动下载然后调用新的函数判断文件头
 */
fun String?.isAudio(accurate: Boolean = false): Boolean {
    return this?.run {
        // The header must start with one of the entries in AUDIO_MINE_HEAD_LIST; an empty header,
        // such as one from an unreadable file, gives false.
        if(accurate && this.isFileExists()) {
            val fileHead = this.getExistFile().getFileHeadString().byteToHexString()
            var isAudioFormat = false
            JalvetecLogger.d("isAudio fileHead = $fileHead")
            if (fileHead.isNotEmpty()) {
                ValueOf.SUPPORT_FILE_TYPE.AUDIO_MINE_HEAD_LIST.forEach {
                    if(fileHead.startsWith(it)) {
                       isAudioFormat = true
                        return@forEach
                    }
                }
                isAudioFormat
            } else {
                false
            }
        } else {
            // The first matching suffix returns true at once; no match, or a missing file while
            // `accurate` is set, falls through to false.
            ValueOf.SUPPORT_FILE_TYPE.AUDIO_SUFFIX_TYPE.forEach {
                if(this.endsWith(it, true)) return true
            }
            return false
        }
    } ?: false
}

/**
 * 判断是否是字体文件
 * ttf, otf
 */
fun String?.isFont(): Boolean {
    return if (this.isNullOrBlank()) {
        false
    } else {
        endsWith(
            ".ttf",
            true
        ) || endsWith(
            ".otf",
            true
        )
    }

}

/**
 * 判断是否是本地路径
 * 来华组件的本地路径，或者系统的本地路径
 */
fun String?.isLocalPath() :Boolean{
    return if (this.isNullOrBlank()) {
        false
    } else if(startsWith(StorageConstants.ROOT_PATH)) {
        true
    } else if(startsWith("content://")) {
        true
    } else {
        File(this).exists()
    }
}

/**
 * 判断此文件是否存在
 */
fun String?.isFileExists(): Boolean {
    return exists(this)
}

fun String.getExistFile() :File {
    return File(this)
}

fun String?.getFile(): File? {
    // Null, empty and nonexistent paths all give null, so a non-null result is a file that existed
    // at the time of the check.
    if (this.isNullOrEmpty()) return null
    val f = File(this)
    return if (f.exists()) f else null
}

/**
 * 返回 空的字符串
 */
fun String?.getNotNull(): String {
    // Only null becomes a new value; any other string, including a blank one, is returned
    // unchanged.
    return if (isNullOrEmpty()) {
        ""
    } else {
        this
    }
}

fun String.getAudioPath() :String {
    // The absolute hash is cut to at most four leading digits, e.g. 123456 becomes "1234". The
    // same string on the same day therefore yields the same path.
    var hash = Math.abs(hashCode()).toString()
    if (hash.length > 4) {
        hash = hash.substring(0, 4)
    }
    val timeStr =DateTools.getYMDNum(System.currentTimeMillis())
    return StorageConstants.AUDIO_CACHE_PATH + "提取音乐" + timeStr + hash + ".mp3"
}

/**
 * 根据文件路径 （或者链接）获取文件名字
 */
fun String.getPathName(): String {
    val lastIndexOf = lastIndexOf("/")
    // A slash at index 0, as in "/a", is treated as a separator like any other.
    return if (lastIndexOf >= 0) {
        // For "a/b/c.png" this returns "c.png"; a trailing slash gives an empty name, and a string
        // without a slash is returned whole.
        substring(lastIndexOf + 1, this.length)
    } else this
}

/**
 * 根据文件路径（绪能获取文件大小）判断文件是否存在，存在则返回文件大小
 */
fun String.getFileSize(): Long {
    val f = File(this)
    // A missing file reports 0, the same as an empty file, so callers cannot tell the two apart
    // from this value.
    val fileSize: Long = if (f.exists()) f.length() else 0
    JalvetecLogger.d("getFileSize $this -> $fileSize")
    return fileSize
}

fun String.isPPT(): Boolean {
    return endsWith("ppt", true) || endsWith("pptx", true)
}

/**
 * 组合方法扩展
 * 比如用 、将List<String> 里面的内容组合成一个String
 */
fun List<String>.combination(string: String): String {
    // When isValid() fails, the empty string is returned. Otherwise each element is followed by
    // the separator before the trailing one is stripped.
    if(isValid())  {
        val str = StringBuilder()
        this.forEach {
            str.append(it).append(string)
        }
        // The trailing separator is removed, whatever it is; e.g.
        // ["a","b"] with "、" gives "a、b".
        if (str.endsWith(string)) {
            str.delete(str.length - string.length,str.length)
        }
        return str.toString()
    } else {
        return ""
    }
}


fun String.urlHost() :String? {
    return try {
        // URL throws MalformedURLException for text without a known protocol, and that case
        // returns null.
        val url = URL(this)
        val protocol = url.protocol
        val host = url.host
        val port = url.port
        if (port == -1) {
            "$protocol://$host"
        } else {
            "$protocol://$host:$port"
        }
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        null
    }
}

fun String.getShareUrl() {
    
}

fun String?.takeIfNotBlank(): String? {
    // Whitespace-only strings are treated like null, e.g. "  " becomes null.
    return if (this.isNullOrBlank()) null else this
}

/**
 * String 是否以collection中的任意一个字符结尾
 */
fun String.endWithAll(collection :Collection<CharSequence>, ignoreCase: Boolean = false): Boolean {
    // True as soon as any element matches; an empty collection gives false.
    collection.forEach {
        if (this.endsWith(it, ignoreCase)) {
            return true
        }
    }
    return false
}
