/*
 * Helpers for frame lookup and YUV output: finding the index of the nearest time, shrinking
 * dimensions to fit a size limit, and mapping rotation degrees to libyuv modes.
 */
package com.jalvetec.media.video.kit.utils

import com.jalvetec.media.libyuv.RotationMode
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.kit.bean.YUVSize
import kotlin.math.abs
import kotlin.math.roundToInt

object Utils {
    @JvmStatic
    fun <T> getApproximateValueWithIndex(findTimeUs: Long, source: List<T>?, field: (T) -> Long): Int {
        // Null, empty and one-element lists all give index 0.
        if (source.isNullOrEmpty() || source.size == 1) return 0
        // 初始化默认值和差值
        var result = 0
        var diff = abs(field(source[0]) - findTimeUs)

        // Linear scan with no ordering assumed; ties keep the earlier index. Example: times 0, 40,
        // 80 and target 50 give diffs 50, 10, 30, so the result is index 1.
        for (i in 1 until source.size) {
            // 如果差值为0退出循环
            if (diff == 0L)
                break
            // 计算差值
            val tempDiff = abs(field(source[i]) - findTimeUs)
            // 和上一个差值进行比较 取差值小的值
            if (tempDiff < diff) {
                diff = tempDiff
                result = i
            }
        }

        return result
    }

    @JvmStatic
    fun calculateYUVSize(width: Int, height: Int, finalYUVFileLength: Float): YUVSize {
        var scale = 1f
        var resultWidth = width
        var resultHeight = height
        var isEven = resultWidth % 2 == 0 && resultHeight % 2 == 0
        // Loops while the buffer is at least finalYUVFileLength MiB or either side is odd. Each
        // pass divides the original size by the next scale: 1.0 first, then 1.01, 1.02 and so on.
        while (YUVUtil.getBufferSize(resultWidth, resultHeight) / 1024f / 1024f >= finalYUVFileLength || !isEven) {
            resultWidth = (width / scale).roundToInt()
            resultHeight = (height / scale).roundToInt()
            isEven = resultWidth % 2 == 0 && resultHeight % 2 == 0
            scale += 0.01f
        }
        return YUVSize(resultWidth, resultHeight)
    }

    @JvmStatic
    fun toYUVRotateMode(rotate: Int): RotationMode {
        return when (rotate) {
            0 -> RotationMode.kRotate0
            90 -> RotationMode.kRotate90
            180 -> RotationMode.kRotate180
            270 -> RotationMode.kRotate270
            else -> RotationMode.kRotate0
        }
    }

}
