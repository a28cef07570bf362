package com.jalvetec.laihuabase.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The thread pools of the creative module, shared by the process: one for ordinary work, one for
 * rendering and a single thread for decoding and encoding media, named by JalveTecThreadFactory.
 */
class ExecutorServiceManager private constructor() {

    private val mCommonExecutor: ExecutorService by lazy {
        Executors.newCachedThreadPool(JalveTecThreadFactory(JalveTecThreadFactory.THREAD_TYPE_COMMON, JalveTecThreadFactory.THREAD_PRIORITY_COMMON))
    }

    private val mRenderExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(2, JalveTecThreadFactory(JalveTecThreadFactory.THREAD_TYPE_RENDER, JalveTecThreadFactory.THREAD_PRIORITY_RENDER))
    }

    private val mDecodeOrEncodeExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(JalveTecThreadFactory(JalveTecThreadFactory.THREAD_TYPE_DECODE_ENCODE, JalveTecThreadFactory.THREAD_PRIORITY_DECODE_ENCODE))
    }

    fun getCommonExecutor(): ExecutorService = mCommonExecutor

    fun getRenderExecutor(): ExecutorService = mRenderExecutor

    fun getDecodeOrEncodeExecutor(): ExecutorService = mDecodeOrEncodeExecutor

    companion object {
        private val sInstance by lazy { ExecutorServiceManager() }

        @JvmStatic
        fun newInstance(): ExecutorServiceManager = sInstance

        @JvmStatic
        fun getInstance(): ExecutorServiceManager = sInstance
    }
}
