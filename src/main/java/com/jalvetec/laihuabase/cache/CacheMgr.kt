/*
 * Builds local file paths for cached resources, audio, recordings and posters, mostly from an MD5
 * hash of a url or id plus a suffix taken from the url's last path segment. Paths already under
 * LhStorageManager.LH_ROOT_PATH pass through unchanged, and other resource paths are resolved by
 * LhStorageManager.urlXResourcePath. Only the audio temp getter creates its directory; the other
 * getters only build strings. deleteCacheDir clears and recreates the main cache directory on the
 * IO dispatcher.
 */
package com.jalvetec.laihuabase.cache

import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.constants.StorageConstants
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CacheMgr {

    val TAG: String = CacheMgr::class.java.simpleName

    fun getFileLocalId(
        url: String?,
        suffix: String = "",
        ignoreSuffix: Boolean = false
    ): String {
        if (url.isNullOrEmpty()) return ""
        // Splits the last path segment on dots, so a segment with no dot yields the whole
        // segment as its "suffix".
        val ids = url.trim().substringAfterLast('/').split("\\.".toRegex())
        val xHash = MD5Tools.convert16(url)
        // With ignoreSuffix the bare hash is returned; otherwise a non-empty suffix wins over the
        // url's own one, so ".../a/clip.mp3" with suffix "" gives "<hash>.mp3".
        return if (ignoreSuffix) xHash!!
        else "$xHash.${if (suffix == "") ids[ids.size - 1] else suffix}"
    }

    fun getSuffix(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val ids = url.trim().substringAfterLast('/').split("\\.".toRegex())
        if (ids.isEmpty()) return ""
        // For "a/b.tar.gz" this returns "gz"; for "a/readme" it returns the whole segment
        // "readme".
        return ids[ids.size - 1]
    }

    fun getFileLocalFilePath(
        path: String?,
        suffix: String = "",
        ignoreSuffix: Boolean = false
    ): String {
        if (path.isNullOrEmpty()) return ""
        // Already-local paths are returned as they are, without the suffix appended.
        if (path.startsWith(LhStorageManager.LH_ROOT_PATH)) return path
        var newPath = path
        // An empty suffix leaves path untouched; "abc" with "wav" becomes "abc.wav" before it is
        // resolved.
        if (suffix.isNotEmpty()) {
            newPath = "$path.$suffix"
        }
        return LhStorageManager.urlXResourcePath(newPath)
    }

    fun getResourceCachePath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        if (url.startsWith(LhStorageManager.LH_ROOT_PATH)) return url
        return LhStorageManager.urlXResourcePath(url)
    }

    fun getCacheFilePath(url: String, substanceDir: String? = null, suffix: String? = null): String {
        // An explicit suffix overrides urlSuffix; dots are stripped, so ".png" and "png" both end
        // in a single ".png".
        val sffix = suffix ?: url.urlSuffix()
        val endSuffix = sffix?.replace(".", "")
        // A blank substanceDir puts the file directly under MAIN_CACHE_PATH.
        val subDir = if (substanceDir.isNullOrBlank()) "" else "$substanceDir/"
        return "${StorageConstants.MAIN_CACHE_PATH}/$subDir${MD5Tools.convert32(url)}.$endSuffix"
    }

    /**
     * 获取资源下载路径
     */
    fun getAudioTempFilePath(url: String?, suffix: String = "aac"): String {
        if (url.isNullOrEmpty()) return ""
        // Creating the directory here lets the caller write to the returned path at once; the
        // mkdirs result is ignored, so an existing directory is fine.
        File(StorageConstants.AUDIO_TEMP_CACHE_PATH).mkdirs()
        // The suffix is passed explicitly, so the name uses it (default aac) instead of the url's
        // extension.
        return "${StorageConstants.AUDIO_TEMP_CACHE_PATH}${getFileLocalId(url,suffix)}"
    }

    /**
     * Local path of a downloaded audio file: the audio cache directory and the url's local id.
     */
    fun getAudioFilePath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        // Unlike the temp path, this keeps the url's own extension and creates no directory.
        return "${StorageConstants.AUDIO_CACHE_PATH}${getFileLocalId(url)}"
    }

    fun getRecordFileDir(): String {
        return StorageConstants.RECORD_CACHE_PATH
    }

    fun getRecordTempFileDir(): String {
        return StorageConstants.RECORD_TEMP_CACHE_PATH
    }

    fun getRecordFileName(uuid:String): String {
        val xHash: String = MD5Tools.convert16(uuid)
        return xHash
    }

    /** The wav that a recording under this id is merged into (the path `RecordTool` writes). */
    fun getRecordFileAbsolutePath(uuid: String): String {
        // The id gets ".wav" appended and is resolved by urlXResourcePath; it is not hashed here.
        return getFileLocalFilePath(uuid, "wav", false)
    }

    fun getPosterPath(id: String): String {
        return "${StorageConstants.POSTER_CACHE_PATH}$id.png"
    }

    suspend fun deleteCacheDir() {
        withContext(Dispatchers.IO) {
            val file = File(StorageConstants.MAIN_CACHE_PATH)
            // Failures are caught and discarded; mkdirs recreates the root so later writes under
            // it still have a directory.
            runCatching {
                file.deleteRecursively()
                file.mkdirs()
            }
        }
    }

    val teamCoopJsonCacheFile: String
        get() = "${StorageConstants.MAIN_CACHE_PATH}/team_coop_origin.json"


    fun copyAudioFile2Cache(path : String) : String? {
        return try {
            val file = File(path)
            val newPath = "${StorageConstants.AUDIO_CACHE_PATH}${file.name}"
            // An existing file of the same name is overwritten; any exception, such as a missing
            // source, makes the method return null.
            file.copyTo(File(newPath),true)
            newPath
        } catch (e : Exception) {
            null
        }
    }
}
