package com.jalvetec.laihuabase.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

//线程工厂
class JalveTecThreadFactory: ThreadFactory{
    /**
     * Each factory instance starts its own counter at 1, so the pool number in the name is taken
     * once per instance.
     */
    private val poolNumber = AtomicInteger(1)
    private val threadNumber = AtomicInteger(1)
    private var mThreadType = THREAD_TYPE_COMMON
    private var mThreadPriority = THREAD_PRIORITY_COMMON

    private val group: ThreadGroup
    private val namePrefix: String

    constructor(threadType: String?, threadPriority: Int?){
        val s = System.getSecurityManager()
        group = if (s != null) {
            s.getThreadGroup()
        } else {
            Thread.currentThread().getThreadGroup()
        }
        if(threadType!=null){
            mThreadType = threadType
        }
        if(threadPriority!=null){
            mThreadPriority = threadPriority
        }
        // Names come out as jalvetec_thread_pool1-render-thread-1, then -thread-2, and so on.
        namePrefix = ("jalvetec_thread_pool"
                + poolNumber.getAndIncrement()
                + "-" + mThreadType
                + "-thread-")
    }

    companion object {
        // 普通类型
        const val THREAD_TYPE_COMMON: String = "common"

        // 渲染
        const val THREAD_TYPE_RENDER: String = "render"

        // 解码编码
        const val THREAD_TYPE_DECODE_ENCODE: String = "decode_encode"

        // 普通线程优先级
        const val THREAD_PRIORITY_COMMON: Int = Thread.NORM_PRIORITY

        // 解码编码线程优先级
        const val THREAD_PRIORITY_DECODE_ENCODE: Int = 9

        // 渲染线程优先级
        const val THREAD_PRIORITY_RENDER: Int = Thread.MAX_PRIORITY
    }

    override fun newThread(r: Runnable): Thread {
        val t = Thread(group, r,
            namePrefix + threadNumber.getAndIncrement(),
            0)
        // Daemon state and priority are otherwise copied from the creating thread, so each thread
        // is reset to non-daemon and the factory's priority.
        if (t.isDaemon()) t.setDaemon(false)
        if (t.getPriority() != mThreadPriority) t.setPriority(
            mThreadPriority)
        return t
    }
}
