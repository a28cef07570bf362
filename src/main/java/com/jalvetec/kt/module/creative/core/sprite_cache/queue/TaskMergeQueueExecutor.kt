/*
 * Runs keyed jobs on a fixed set of worker threads and merges duplicate requests. execute returns
 * an Observable that, on subscribe, replays a cached value, joins the emitter list of a task
 * already queued for that key, or enqueues a new task. Each worker takes tasks from a blocking
 * queue and runs handle once per task, with an emitter shared by every joined subscriber. On
 * success it caches nextlastValue and the result; on a null result or error it drops the key.
 * release stops the loops and interrupts the workers.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.queue

import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.Key
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.MultipleEmitter
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.Task
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 任务合并队列：如果相同ID的任务正在处理，再次添加不重复执行，
 * 并且把回调合并到处理中的任务里。
 */
internal class TaskMergeQueueExecutor<K : Key, P, R>(
    corePoolSize: Int = 1,
    private val handle: (K, BridgeEmitter<P>) -> R?
) {
    /**
     * Maps a key to the pair of emits.nextlastValue and the handle result, written only after a
     * non-null result.
     */
    private val cached = ConcurrentHashMap<K, Pair<P?, R?>?>()
    /**
     * Maps a key to its accepted task. A successful task stays here, but execute checks cached
     * first.
     */
    private val queueCache = ConcurrentHashMap<K, Task<K, P>>()
    private val queue = LinkedBlockingQueue<Task<K, P>>()
    private val exitFlag = AtomicBoolean(false)
    private var executor: ThreadPoolExecutor? = null

    /**
     * Each pool thread is held by one endless processing loop, so corePoolSize is the number of
     * tasks handled in parallel. A value below 1 makes the ThreadPoolExecutor constructor throw.
     */
    init {
        executor = ThreadPoolExecutor(
            corePoolSize, corePoolSize, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
        )
        exitFlag.set(false)
        repeat(corePoolSize) {
            executor?.execute {
                processing()
            }
        }
    }

    private fun processing() {
        val name = Thread.currentThread().name
        println("TaskMergeQueueExecutor start thread $name")
        while (!Thread.interrupted() && !exitFlag.get()) {
            var task: Task<K, P>? = null
            try {
                task = queue.take()
                // The break still runs the finally block, so a task taken during release has its
                // emitters cleared without a terminal event.
                if (Thread.interrupted() || exitFlag.get()) {
                    break
                }
                println("TaskMergeQueueExecutor take wait")
                val cacheId = task.key
                val emits = task.emits
                val result = handle.invoke(task.key, task.emits)
                if (result != null) {
                    cached[cacheId] = Pair(emits.nextlastValue, result)
                } else {
                    // With a null result nothing is cached and the key leaves queueCache, so the
                    // next execute for it queues fresh work.
                    synchronized(this) { queueCache.remove(cacheId) }
                }
                val err = task.emits.error
                if (err == null) {
                    task.emits.onCompletes()
                } else {
                    cached.remove(cacheId)
                    queueCache.remove(cacheId)
                    task.emits.onErrors(err)
                }
                println("TaskMergeQueueExecutor take task ${task.key} finish! ${Thread.currentThread().name} cached=$cacheId")
            } catch (inter: InterruptedException) {
                println("TaskMergeQueueExecutor 线程正常中断")
                task?.key?.also {
                    cached.remove(it)
                    queueCache.remove(it)
                }
            } catch (e: Exception) {
                task?.emits?.onError(e)
                task?.key?.also {
                    cached.remove(it)
                    queueCache.remove(it)
                }
                println("TaskMergeQueueExecutor take task ${task?.key} size=${task?.emits?.size()} Exception = $e")
            } finally {
                task?.emits?.clearEmitter()
            }
        }
        println("TaskMergeQueueExecutor thread {" + name + "} is stopped!")
    }

    fun execute(key: K): Observable<P> {
        // Once released, the executor is null, so later calls get an Observable that only errors.
        if (executor == null || executor?.isShutdown == true || executor?.isTerminated == true) {
            return Completable.error(Exception("TaskMergeQueueExecutor 已经释放, 不应该再使用")).toObservable()
        }
        // Nothing happens until subscription. For example, two subscribers before the worker
        // finishes share one handle call, and a third after success receives the cached value and
        // completes at once.
        return Observable.create { emit: ObservableEmitter<P> ->
            synchronized(this) {
                // 命中缓存时直接发送结果并完成
                if (cached.containsKey(key)) {
                    // A cached pair with a null first value completes without any onNext.
                    cached[key]?.first?.also { emit.onNext(it) }
                    emit.onComplete()
                    println("TaskMergeQueueExecutor addTask containsKey $key")
                    return@create
                }
            }
            synchronized(this) {
                if (queueCache.containsKey(key)) {
                    queueCache[key]?.emits?.addEmitter(emit)
                     println("TaskMergeQueueExecutor addTask old Task add emits $key   size=${queueCache.size} emit-size=${queueCache[key]?.emits?.size()}")
                } else {
                    println("TaskMergeQueueExecutor addTask new Task $key")
                    val mult = MultipleEmitter<P>()
                    mult.addEmitter(emit)
                    val task = Task(key, mult)
                    queue.add(task)
                    queueCache[key] = task
                }
            }
        }
    }

    /**
     * Null when the key never succeeded, or after release cleared the cache.
     */
    @Synchronized
    operator fun get(key: K): R? {
        return cached[key]?.second
    }

    fun release() {
        exitFlag.set(true)
        println("TaskMergeQueueExecutor release start")
        cached.clear()
        queue.clear()
        println("TaskMergeQueueExecutor release end")
        if (executor?.isShutdown == false){
            executor?.shutdownNow()
        }
        executor= null
    }

}
