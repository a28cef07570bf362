/*
 * Lazily creates a single shared pool of up to 10 Matrix objects, using double-checked locking on
 * the volatile instance. obtain takes a pooled matrix reset to identity, or a new one when the
 * pool is empty. Objects go back through the inherited release.
 */
package com.jalvetec.video.module.creative.editor.poolmanager

import android.graphics.Matrix
import androidx.core.util.Pools

class MatrixManagerPool<T> private constructor(maxPoolSize: Int) : Pools.SynchronizedPool<T>(maxPoolSize) {
    companion object {
        @Volatile
        private var mInstance: MatrixManagerPool<Matrix>? = null
        private const val mSize = 10

        fun newInstance(): MatrixManagerPool<Matrix>? {
            if (mInstance == null) {
                synchronized(MatrixManagerPool::class.java) {
                    if (mInstance == null) {
                        mInstance = MatrixManagerPool(mSize)
                    }
                }
            }
            return mInstance
        }
    }

    /**
     * The next newInstance call builds a fresh, empty pool.
     */
    fun destroy() {
        mInstance = null
    }

    fun obtain(): Matrix {
        return newInstance()?.acquire()?.run {
            reset()
            this
        } ?: Matrix()
    }
}
