/*
 * Blocking queue that returns the newest item first: put wraps each item with System.nanoTime(),
 * and take blocks until an item exists.
 */
package com.jalvetec.media.video.kit.utils

import java.util.concurrent.PriorityBlockingQueue

class PriorityBackpressureBlockingQueue<T> {
    private val queue = PriorityBlockingQueue<PriorityDataWrapper<T>>()

    fun take(): T {
        return queue.take().getData()
    }

    fun <E> put(data: E) {
        queue.put(PriorityDataWrapper(data as T))
    }

    fun clear() {
        queue.clear()
    }

    val isEmpty: Boolean
        get() = queue.isEmpty()

    val isNotEmpty: Boolean
        get() = queue.isNotEmpty()

    class PriorityDataWrapper<T>(private val data: T) : Comparable<PriorityDataWrapper<T>> {
        // Read when put builds the wrapper; equal readings compare as equal, which leaves their
        // order to PriorityBlockingQueue.
        private val priority = System.nanoTime()

        fun getData(): T {
            return data
        }

        // 后入队的数据优先出队
        override fun compareTo(other: PriorityDataWrapper<T>): Int {
            return other.priority.compareTo(priority)
        }
    }
}
