/*
 * Lazily creates a single shared pool of up to 10 RectF objects, using double-checked locking.
 * obtain takes a pooled rect or a new one when the pool is empty. Objects go back through the
 * inherited release.
 */
package com.jalvetec.video.module.creative.editor.poolmanager

import android.graphics.RectF
import androidx.core.util.Pools

class RectManagerPool<T> private constructor(maxPoolSize: Int) : Pools.SynchronizedPool<T>(maxPoolSize) {
    companion object {
        @Volatile
        private var mInstance: RectManagerPool<RectF>? = null
        private const val mSize = 10

        fun newInstance(): RectManagerPool<RectF>? {
            if (mInstance == null) {
                synchronized(RectManagerPool::class.java) {
                    if (mInstance == null) {
                        mInstance = RectManagerPool(mSize)
                    }
                }
            }
            return mInstance
        }
    }

    fun destroy() {
        mInstance = null
    }

    fun obtain(): RectF {
        // A pooled RectF comes back with the coordinates it had when released.
        return newInstance()?.acquire()?.run {
            this
        } ?: RectF()
    }
}
