package com.jalvetec.framework.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.atomic.AtomicReference

/**
 * 防抖工具：在 filterMillis 时间内多次调用 filter 时，只执行最后一次调用的回调，
 * 回调在主线程执行
 */
class TakeLast {

    @Volatile
    private var handler : Handler? = null

    @Volatile
    private var myRunnable : MyRunnable<*>? = null

    /**
     * 无参数的filter方法
     */
    @Synchronized
    fun <T> filter(filterMillis : Long,
               callback : () -> Unit){
        // The type argument T is ignored here; data is null (a nullable argument, so the callback
        // may receive it), and the callback's argument is never read.
        filter<Any?>(null, filterMillis, false){
            callback()
        }
    }

    /**
     * 重载的filter方法，data用于提供一个入口参数到回调中
     */
    @Synchronized
    fun<T> filter(data : T?,
                  filterMillis : Long,
                  callback : (T) -> Unit){
        filter(data , filterMillis, false, callback)
    }

    /**
     * 重载的filter方法，data用于提供一个入口参数到回调中
     */
    @Synchronized
    fun <T> filter(data : T?,
                   filterMillis : Long,
                   firstDataCallback : Boolean,
                   callback : (T) -> Unit){
        if(handler == null){
            handler = Handler(Looper.getMainLooper())
        }
        // The Runnable is replaced when a different callback is passed; otherwise later calls
        // only replace the data.
        val current = myRunnable
        if(current != null && current.callback !== callback){
            handler?.removeCallbacks(current)
            myRunnable = MyRunnable<T>(callback)
        }
        if(myRunnable == null){
            myRunnable = MyRunnable<T>(callback).also {
                // With firstDataCallback the first call runs the callback at once on the caller's
                // thread, and it is still scheduled again after filterMillis.
                if(firstDataCallback){//首次接收任务后，是否立马执行回调，注意一旦退出，即使是发生在执行后的filterMillis时间段内也会取消掉任务
                    it.data.set(data)
                    it.run()
                }
            }
        }
        (myRunnable as MyRunnable<T>).also {
            it.data.set(data)
            // Removing before reposting restarts the delay, so only the last data within
            // filterMillis reaches the callback on the main thread.
            handler?.removeCallbacks(it)
            handler?.postDelayed(it, filterMillis)
        }
    }

    /**
     * 退出，会移除掉未执行的Runnable
     */
    @Synchronized
    fun exit(){
        handler?.let {
            // Returns early when nothing was posted, so handler is not cleared in that case.
            myRunnable ?: return
            it.removeCallbacks(myRunnable!!)
        }
        handler = null
        myRunnable = null
    }

    inner class MyRunnable<T>(val callback: (T) -> Unit): Runnable{
        val data = AtomicReference<T>()
        override fun run() {
            callback(data.get())
        }
    }

}
