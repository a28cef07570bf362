/*
 * Turns decoded video frames into square JPEG thumbnails on disk and serves them back as Bitmaps
 * through an in-memory LRU cache. Each thumbnail is stored in a file named after the frame time in
 * microseconds. Writers call one of the two setFrameThumbnailCache overloads. These skip the work
 * when a non-empty file already exists; otherwise they center-crop and rotate the NV21 data into a
 * buffer, write it as JPEG, and post the frame time to the main thread for the listener. Readers
 * call getFrameThumbnailCache, which checks memory first and then decodes the file, filling the
 * cache. release drops the cache, buffers and converter; the setters recreate them lazily.
 */
package com.jalvetec.media.video.fastseek.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LruCache
import com.jalvetec.media.libyuv.ImageToNV21AllocateDirect
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.kit.utils.Utils
import java.io.File

/**
 * Message code used both when posting in sendUpdateEvent and when matching in the handler.
 */
const val HANDLER_FLAG_UPDATE_THUMBNAIL_CACHE = 100

class FrameThumbnailCacheManager(private val videoThumbnailCacheDir: File, private val frameThumbnailWH: Int) {

    private var listener: ((Long) -> Unit)? = null
    private var lruCache: LruCache<Long, Bitmap>? = null
    private var imageToNV21: ImageToNV21AllocateDirect? = null

    /**
     * Bound to the main looper, so the listener always runs on the main thread whatever thread
     * posted the update; messages whose obj is not a Long are dropped.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_FLAG_UPDATE_THUMBNAIL_CACHE -> {
                    val msgObj = msg.obj
                    if (msgObj !is Long)
                        return
                    listener?.invoke(msgObj)
                }
            }
        }
    }

    init {
        // One eighth of the heap limit in bytes, e.g. 32 MB for a 256 MB limit; sizeOf also counts
        // bytes, so the units match.
        val maxSize = (Runtime.getRuntime().maxMemory() / 8).toInt()
        lruCache = object : LruCache<Long, Bitmap>(maxSize) {
            override fun sizeOf(key: Long, bitmap: Bitmap): Int {
                return bitmap.rowBytes * bitmap.height
            }
        }
    }

    private var thumbnailYUVOutputBuffer: ByteArray? = null
    /**
     * Used only by the byte-array overload, so each overload fills its own output buffer rather
     * than sharing one.
     */
    private var thumbnailYUVOutputBufferFromPreviewFrameDecoder: ByteArray? = null


    //查询生成帧缩略图
    fun getFrameThumbnailCache(frameTimeUs: Long): Bitmap? {
        return getBitmapFromMemory(frameTimeUs) ?: checkBitmapFileCache(frameTimeUs)
    }

    /**
     * Returns true if a non-empty file already existed or the JPEG write reported success, and
     * false if the Image could not be converted to NV21.
     */
    fun setFrameThumbnailCache(image:Image, frameTimeUs:Long, rotate:Int):Boolean{
        if (thumbnailYUVOutputBuffer == null)
            thumbnailYUVOutputBuffer = ByteArray(YUVUtil.getBufferSize(frameThumbnailWH, frameThumbnailWH))
        if (imageToNV21 == null)
            imageToNV21 = YUVUtil.imageToNV21UseAllocateDirect()
        var result = false
        val cacheFile = File(videoThumbnailCacheDir, frameTimeUs.toString())
        // A zero-length file counts as missing and is regenerated.
        if (!cacheFile.exists() || cacheFile.length() <= 0){
            val nv21InputBuffer = imageToNV21?.toNV21Buffer(image)//耗时
            if (nv21InputBuffer != null) {
                val outputBuffer = thumbnailYUVOutputBuffer ?: return false
                val yuvRotation = Utils.toYUVRotateMode(rotate)
                val srcWidth = image.cropRect.width()//有些视频帧解码出来和帧描述的宽高不一致，只能从Image中获取
                val srcHeight = image.cropRect.height()
                YUVUtil.nv21CenterCropThumbnail(nv21InputBuffer, srcWidth, srcHeight, outputBuffer, frameThumbnailWH, yuvRotation)//耗时
                val createFileResult = YUVUtil.nv21ToJpegFileUseYuvImage(outputBuffer, frameThumbnailWH, frameThumbnailWH, cacheFile, 100)//耗时
                result = createFileResult
                sendUpdateEvent(frameTimeUs)
            }
        } else {
            result = true
        }
        return result
    }

    /**
     * Same flow as the Image overload, but the caller supplies NV21 bytes and their size, so no
     * conversion step is needed.
     */
    fun setFrameThumbnailCache(nv21_input:ByteArray, nv21_input_Width:Int, nv21_input_Height:Int, frameTimeUs:Long, rotate:Int):Boolean{
        if (thumbnailYUVOutputBufferFromPreviewFrameDecoder == null)
            thumbnailYUVOutputBufferFromPreviewFrameDecoder = ByteArray(YUVUtil.getBufferSize(frameThumbnailWH, frameThumbnailWH))
        var result = false
        val cacheFile = File(videoThumbnailCacheDir, frameTimeUs.toString())
        if (!cacheFile.exists() || cacheFile.length() <= 0){
            val outputBuffer = thumbnailYUVOutputBufferFromPreviewFrameDecoder ?: return false
            val yuvRotation = Utils.toYUVRotateMode(rotate)
            val srcWidth = nv21_input_Width
            val srcHeight = nv21_input_Height
            YUVUtil.nv21CenterCropThumbnail(nv21_input, srcWidth, srcHeight, outputBuffer, frameThumbnailWH, yuvRotation)//耗时
            val createFileResult = YUVUtil.nv21ToJpegFileUseYuvImage(outputBuffer, frameThumbnailWH, frameThumbnailWH, cacheFile, 100)//耗时
            result = createFileResult
            sendUpdateEvent(frameTimeUs)
        } else {
            result = true
        }
        return result
    }

    /**
     * The frame time is boxed into msg.obj as a Long, which is the type the handler checks for.
     */
    fun sendUpdateEvent(frameTimeUs:Long){
        val msg = Message.obtain()
        msg.what = HANDLER_FLAG_UPDATE_THUMBNAIL_CACHE
        msg.obj = frameTimeUs
        handler.sendMessage(msg)
    }

    private fun getBitmapFromMemory(frameTimeUs: Long): Bitmap? {
        return lruCache?.get(frameTimeUs)
    }

    private fun setBitmapToMemory(frameTimeUs: Long, bitmap: Bitmap) {
        lruCache?.put(frameTimeUs, bitmap)
    }

    /**
     * Only a non-empty file is read; any exception while decoding or caching is printed and yields
     * null.
     */
    private fun checkBitmapFileCache(frameTimeUs: Long):Bitmap?{
        val cacheFile = File(videoThumbnailCacheDir, frameTimeUs.toString())
        if (cacheFile.exists() && cacheFile.length() > 0){
            return runCatching {
                BitmapFactory.decodeFile(cacheFile.absolutePath).also {
                    setBitmapToMemory(frameTimeUs,it)
                }
            }.getOrElse {
                it.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     * Files on disk are kept, so after release reads still work by decoding from disk.
     */
    fun release() {
        lruCache?.evictAll()
        imageToNV21?.release()
        imageToNV21 = null
        thumbnailYUVOutputBuffer = null
        thumbnailYUVOutputBufferFromPreviewFrameDecoder = null
    }

    fun setOnThumbnailUpdateListener(listener: (frameTimeUs: Long) -> Unit) {
        this.listener = listener
    }
}
