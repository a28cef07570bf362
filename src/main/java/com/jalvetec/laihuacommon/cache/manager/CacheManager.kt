/*
 * Builds local cache file paths from resource urls and checks which cached files exist. The url is
 * hashed with MD5Tools.convert32 for the file name, its last dot-separated segment becomes the
 * extension, and the FileType code selects the directory. The temporary-file helpers swap that
 * extension for .tmp and rename the file back.
 */
package com.jalvetec.laihuacommon.cache.manager

import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.contants.StorageConstants
import java.io.File

object CacheManager{

    fun getFileLocalFilePath(url: String, type: String): String {
        val suffix: String = getFileSuffix(url)
        return getFileLocalFilePath(suffix,url, type)
    }

    /**
     * Every file goes directly into the main cache directory, unlike the typed paths; a given
     * suffix overrides the one taken from the url.
     */
    fun getCacheFilePath(url:String, suffix:String? = null):String{
        val lastSuffix = if (suffix != null) suffix else url.urlSuffix()
        val md5Str = MD5Tools.convert32(url)
       return "${StorageConstants().MAIN_CACHE_PATH}/$md5Str.$lastSuffix"
    }


    /**
     * The key is hashed for the file name, so equal keys map to the same file. JSON files always
     * end in .json and chart files in .png whatever the suffix; an unrecognised type returns an
     * empty string.
     */
    fun getFileLocalFilePath(suffix: String, key: String, type: String): String {
        return when (type) {
            FileType.TYPE_IMG -> {
                StorageConstants().IMAGE_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            FileType.TYPE_SVG -> {
                StorageConstants().SVG_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            FileType.TYPE_JSON -> {
                StorageConstants().JSON_PATH + "/" + MD5Tools.convert32(key) + ".json"
            }
            FileType.TYPE_FONT -> {
                StorageConstants().FONT_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            FileType.TYPE_CHART -> {
                StorageConstants().CHART_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + ".png"
            }
            FileType.TYPE_MP3 -> {
                StorageConstants().MP3_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            FileType.TYPE_MP4 -> {
                StorageConstants().MP4_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            FileType.TYPE_GIF -> {
                StorageConstants().GIF_RESOURCE_PATH + "/" + MD5Tools.convert32(key) + "." + suffix
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Splits on every dot and keeps the last piece, so "a.tar.gz" gives "gz", a string without
     * dots comes back whole, and a trailing dot gives an empty string.
     */
    fun getFileSuffix(url: String): String {
        val sl = url.split(".")
        return sl[sl.lastIndex]
    }

    fun getTmpFilePath(url: String,filePath:String): String {
        val suffix = getFileSuffix(url)
        // String.replace swaps every occurrence, e.g. suffix "png" turns "/img/abc.png" into
        // "/img/abc.tmp".
        return filePath.replace(".$suffix", ".tmp")
    }


    @Deprecated("")
    fun renameTmpFile(url: String, tmpPath:String): Boolean {
        val suffix = getFileSuffix(url)
        val filePath = tmpPath.replace(".tmp", ".${suffix}")
        return rename(File(tmpPath), File(filePath))
    }

    fun renameTempToFile(tmpPath:String, filePath:String): Boolean {
        return rename(File(tmpPath),File(filePath))
    }


    fun rename(src: File?, dst: File?): Boolean {
        // False when either file is null or File.renameTo reports failure; nothing is thrown here.
        return src != null && dst != null && src.renameTo(dst)
    }

    @Deprecated("Use getFilePath(fileUrl: String) instead.")
    fun getFilePath(fileUrl: String, fileType: String): String? {
        val fullPath: String =
            getFileLocalFilePath(fileUrl, fileType)
        if (File(fullPath).exists()) {
            return fullPath
        }
        return null
    }

    fun getFilePath(fileUrl: String): String? {
        // The type is derived from the url, so callers need only the url; null means no file
        // exists at the computed path.
        val fullPath: String  = getFileLocalFilePath(fileUrl, FileType.getFileType(fileUrl))
        if (File(fullPath).exists()) {
            return fullPath
        }
        return null
    }

    // Returns the argument itself if it is an existing local path, otherwise the cached file for it
    fun getExistedFilePath(urlOrPath: String?): String? {
        if (urlOrPath.isNullOrBlank()) return null
        val f = File(urlOrPath)
       return if (f.exists()) {
           urlOrPath
        } else {
            getFilePath(urlOrPath)
        }
    }

}
