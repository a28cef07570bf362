package com.jalvetec.design.editor.canvas.render.element.resource

import android.graphics.Bitmap
import android.util.Size
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import kotlin.math.roundToInt

object ContentImageResourceUtil {

    /**
     * 根据目标宽度计算图像尺寸
     *
     * @param srcWidth 原始图像宽度
     * @param srcHeight 原始图像高度
     * @param targetWidth 目标图像的期望宽度
     * @return 计算得出的图像尺寸（宽度和高度）
     */
    fun calculateImageSizeByWidth(srcWidth: Int, srcHeight: Int, targetWidth: Float): Size {
        // Keeps the aspect ratio. For example, a 1920x1080 source with targetWidth 480 gives
        // 480x270. A srcWidth of 0 produces Infinity or NaN, and roundToInt throws on NaN.
        return Size(
            targetWidth.roundToInt(),
            (targetWidth * srcHeight / srcWidth).roundToInt()
        )
    }


    /**
     * 根据图片与目标图像的宽度计算图像尺寸（基于Bitmap实例）
     *
     * @param bitmap 原始图像的Bitmap实例
     * @param targetWidth 目标图像的期望宽度
     * @return 计算得出的图像尺寸（宽度和高度）
     */
    fun calculateBitmapSize(bitmap: Bitmap, targetWidth: Float): Size {
        return calculateImageSizeByWidth(bitmap.width, bitmap.height, targetWidth)
    }


    /**
     * 根据目标宽度计算图像尺寸
     *
     * @param fileUrl 图片或视频的文件URL，用于从缓存中获取图像信息
     * @param targetWidth 目标图像的期望宽度
     * @param fileType 文件类型，默认为3000
     * @return 计算得出的图像尺寸（宽度和高度）
     */
    fun calculateBitmapSize(fileUrl: String, targetWidth: Float, fileType : String = "3000"): Size {
        val fileCachePath = CacheManager.getFilePath(fileUrl, fileType)
        // A null or blank cache path means the file is not cached, so 0x0 is returned without
        // reading anything.
        if(fileCachePath.isNullOrBlank()) return Size(0,0)
        val bitmapSize = getImageSize(fileCachePath)
        return calculateImageSizeByWidth(bitmapSize.width, bitmapSize.height, targetWidth)

    }


    /**
     * 从缓存中获取图像并返回Bitmap实例
     *
     * @param fileUrl 图片的文件URL，用于从缓存中获取图像
     * @param fileType 文件类型，默认为3000
     * @param defaultSize 如果缓存中无法获取图像，将返回一个默认尺寸（宽度和高度均为defaultSize）的空Bitmap
     * @return 从缓存中获取的Bitmap实例或一个默认空的Bitmap
     */
    fun getImageFromCache(fileUrl : String, fileType : String = "3000", defaultSize: Int = 0): Bitmap {
        //获取原始图像信息
        val fileCachePath = CacheManager.getFilePath(fileUrl, fileType)
        return fileCachePath?.let {
            // An empty defaultSize square is returned both when no cache path exists and when
            // decoding the cached file yields null.
            ImageUtils.getImageFromPath(fileCachePath) ?: ImageUtils.getEmptyBitmap(defaultSize, defaultSize)
        } ?: run {
            ImageUtils.getEmptyBitmap(defaultSize, defaultSize)
        }
    }


    /**
     * 从缓存中获取图像并返回其尺寸
     *
     * @param fileUrl 图片或视频的文件URL，用于从缓存中获取图像信息
     * @param fileType 文件类型，默认为3000
     * @param defaultSize 如果无法从缓存中获取图像，将返回默认尺寸（宽度和高度均为defaultSize）
     * @return 从缓存中获取的图像尺寸（宽度和高度）或默认尺寸
     */
    fun getImageSizeFromCache(fileUrl : String, fileType : String = "3000", defaultSize: Int = 0): Size {
        //获取原始图像信息
        val fileCachePath = CacheManager.getFilePath(fileUrl, fileType)
        return fileCachePath?.let {
            // A blank path is treated the same as a missing one.
            if (it.isBlank()) {
                Size(defaultSize, defaultSize)
            } else {
                getImageSize(it)
            }
        } ?: run {
            Size(defaultSize, defaultSize)
        }
    }

    /**
     * 获取图像的尺寸
     */
    private fun getImageSize(path : String): Size {
        val size = ImageUtils.getBitmapSize(path)
        // The array from getBitmapSize is read as width first, then height.
        return Size(size[0], size[1])
    }


}
