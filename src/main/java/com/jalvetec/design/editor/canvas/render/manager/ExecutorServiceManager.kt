/*
 * Runs codec tasks off the caller's thread through one shared instance: executeCodecTask hands
 * each Callable to a single-thread executor, and the returned Future yields the task's result or
 * the exception it threw.
 */
package com.jalvetec.design.editor.canvas.render.manager

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ExecutorServiceManager {

    private class NamedThreadFactory(private val executorName: String) : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r, executorName)
        }
    }

    /**
     * Created on first submission; with a single worker, tasks run one at a time in submission
     * order, so a long task delays every later one.
     */
    private val codecExecutorService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory("codec_task"))
    }

    private fun <T> submit(executeService: ExecutorService, callable: Callable<T>): Future<T> {
        return executeService.submit(callable)
    }

    fun <T> executeCodecTask(callable: Callable<T>): Future<T> {
        return submit(codecExecutorService, callable)
    }

    companion object {
        @JvmStatic
        val instance: ExecutorServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ExecutorServiceManager() }
    }
}
