/*
 * Builds the cache directory layout, creating each directory when it is requested, derives an
 * integer id for each video file, and copies buffers to and from files through FileChannel.
 * Thumbnails go under videoFrameCacheDir/thumbnail/<videoId> in the external cache directory.
 * Preview frames go under videoFrameCacheDir/<videoId> there, or under a root the caller gives.
 */
package com.jalvetec.media.video.kit.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import kotlin.math.absoluteValue

object VideoFileUtils {
    private const val CACHE_ROOT_PATH = "/videoFrameCacheDir"

    /**
     * 生成视频路径唯一标记
     */
    @JvmStatic
    fun generateVideoId(videoPath: String): Int {
        // Mixes the path hash with the file length, so the same path gets a new id when the file
        // size changes; a missing file has length 0. The Int arithmetic wraps before absoluteValue
        // is taken.
        return videoPath.hashCode().times(31).plus(File(videoPath).length().hashCode()).absoluteValue
    }

    /**
     * 获取缩略图缓存文件根目录
     */
    @JvmStatic
    fun getThumbnailFrameCacheBaseDir(context: Context): File {
        val baseDir = File(context.externalCacheDir, "$CACHE_ROOT_PATH/thumbnail/")
        // 不存在则创建
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return baseDir
    }

    /**
     * 获取缩略图视频缓存目录
     */
    @JvmStatic
    fun getThumbnailFrameVideoIdCacheDir(context: Context, videoId: Int): File {
        val baseDir = File(context.externalCacheDir, "$CACHE_ROOT_PATH/thumbnail/$videoId/")
        // 不存在则创建
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return baseDir
    }

    /**
     * 获取视频预览帧文件根目录
     */
    @JvmStatic
    fun getPreviewFrameCacheBaseDir(context: Context): File {
        val baseDir = File(context.externalCacheDir, "$CACHE_ROOT_PATH/")
        // 不存在则创建
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return baseDir
    }

    /**
     * 获取视频预览帧文件缓存目录
     */
    @JvmStatic
    fun getPreviewFrameVideoIdCacheDir(videoFrameCacheRootDir: String, videoId: Int): File {
        // String-root variant used by GOP and FrameDataStore, so their paths match for the same
        // root and id.
        val videoIdCacheDir = File(videoFrameCacheRootDir, "$videoId")
        // 不存在则创建
        if (!videoIdCacheDir.exists()) {
            videoIdCacheDir.mkdirs()
        }
        return videoIdCacheDir
    }

    /**
     * 获取视频预览帧文件缓存目录
     */
    @JvmStatic
    fun getPreviewFrameVideoIdCacheDir(context: Context, videoId: Int): File {
        // getPreviewFrameCacheBaseDir creates the base directory first.
        val videoIdCacheDir = File(getPreviewFrameCacheBaseDir(context), "$videoId")
        // 不存在则创建
        if (!videoIdCacheDir.exists()) {
            videoIdCacheDir.mkdirs()
        }
        return videoIdCacheDir
    }

    /**
     * buffer写磁盘
     */
    @JvmStatic
    @Throws(IOException::class)
    fun mmapToDisk(buffer: ByteBuffer, path: String) {
        var accessFile: RandomAccessFile? = null
        try {
            val mappedFile = File(path)
            val mkdirs = mappedFile.parentFile
            if (mkdirs != null && !mkdirs.exists()) {
                mkdirs.mkdirs()
            }
            accessFile = RandomAccessFile(mappedFile, "rw")
            // Writes the buffer from its position to its limit at file offset 0 and advances the
            // buffer's position; a longer existing file is not truncated.
            accessFile.channel.write(buffer)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Logged and rethrown, so callers still see the failure.
            throw e
        } finally {
            accessFile?.channel?.close()
        }
    }

    /**
     * byte数组写磁盘
     */
    @JvmStatic
    @Throws(IOException::class)
    fun mmapToDisk(buffer: ByteArray, path: String) {
        // Wraps the array without copying and writes all of it.
        mmapToDisk(ByteBuffer.wrap(buffer), path)
    }

    /**
     * 磁盘读入buffer
     */
    @JvmStatic
    @Throws(IOException::class)
    fun mmapToBuffer(buffer: ByteBuffer, path: String) {
        var accessFile: RandomAccessFile? = null
        try {
            val mappedFile = File(path)
            val mkdirs = mappedFile.parentFile
            if (mkdirs != null && !mkdirs.exists()) {
                // Creates the parent directory even for a read. The open below then fails for a
                // missing file, and that failure is logged and rethrown.
                mkdirs.mkdirs()
            }
            accessFile = RandomAccessFile(mappedFile, "r")
            // Reads from file offset 0 into the buffer, from its position up to its limit. Fewer
            // bytes may arrive and the count is not returned. The caller must flip the buffer
            // before reading from it.
            accessFile.channel.read(buffer, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        } finally {
            accessFile?.channel?.close()
        }
    }

}
