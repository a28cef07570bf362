/*
 * Coroutine helpers for retrying a task and for scaling nested progress values into a sub-range.
 */
@file:JvmName("SuspendExtKt")

package com.jalvetec.kt.module.ai.ppt.util

import kotlinx.coroutines.delay

/**
 * A null result counts as failure; the first non-null result ends the loop. Between attempts it
 * waits a random delay drawn from delayRangeMs. With maxRetries 3 the task runs at most three
 * times; with 0 it never runs and null is returned.
 */
suspend fun <T> withRetry(maxRetries: Int = 3, delayRangeMs: IntRange = (5000..15000), logMessage: ((message: String) -> Unit)? = null, task: suspend () -> T?): T? {
    var attempt = 0
    var result: T? = null
    while (attempt < maxRetries) {
        result = task()
        if (result != null) {
            break
        }
        val delayMs = delayRangeMs.random()
        logMessage?.invoke("Delaying ${delayMs / 1000} seconds before retry...")
        delay(delayMs.toLong())
        attempt++
        logMessage?.invoke("Attempt $attempt failed, retrying...")
    }

    if (result == null) {
        logMessage?.invoke("Task failed after $maxRetries attempts.")
    }
    return result
}

// 进度辅助方法：将 block 的进度（0~100）映射到 start 到 end 的范围内，并把子任务进度回调传给 block
suspend inline fun <T> updateProgress(start: Int, end: Int, noinline progress: ((Int) -> Unit)? = null, crossinline block: suspend ((Int) -> Unit) -> T): T {
    progress?.invoke(start)
    // Example: start 20, end 60, sub-progress 50 gives 20 + 40*50/100 = 40. The result uses
    // integer division.
    val subProgress: (subTaskProgress: Int) -> Unit = { subProgress ->
        val calculatedProgress = start + (end - start) * subProgress / 100
        progress?.invoke(calculatedProgress)
    }
    val result = block(subProgress)
    progress?.invoke(end)
    return result
}
