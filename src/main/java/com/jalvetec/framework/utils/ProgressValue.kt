/*
 * Averages count progress slots into one percentage: publishing clamps the slot's value to 0..100
 * and calls onProgress with the rounded mean only when it changes, so the first call, compared
 * against -1, always reports.
 */
package com.jalvetec.framework.utils

import kotlin.math.roundToInt

class ProgressValue(private val count: Int, private val onProgress: (Int) -> Unit) {

    private val progress = IntArray(count)
    private var lastProgress: Int = -1

    init {
        if (count <= 0) {
            throwDevelopmentExceptionWhenDebug("不能小于0")
        }
    }

    @Synchronized
    fun publishing(index: Int, value: Int) {
        try {
            progress[index] = value.coerceIn(0, 100)
            //去掉小数
            val p = (progress.sum() * 1f / progress.size).roundToInt()
            if (lastProgress != p) {
                onProgress(p)
            }
            lastProgress = p
        } catch (e: Exception) {
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
        }
    }
}
