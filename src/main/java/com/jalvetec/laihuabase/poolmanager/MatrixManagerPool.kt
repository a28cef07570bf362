/*
 * Lends out Matrix objects from one shared pool of up to ten, built lazily under double-checked
 * locking; destroy drops that pool so the next call builds a fresh one.
 */
package com.jalvetec.laihuabase.poolmanager

import android.graphics.Matrix

import androidx.core.util.Pools

class MatrixManagerPool<T> private constructor(maxPoolSize: Int) : Pools.SynchronizedPool<T>(maxPoolSize) {

    fun destroy() {
        mInstance = null
    }

    fun obtain(): Matrix {
         // An empty pool yields null, so a new Matrix is made; a pooled one is reset first.
         return newInstance()?.acquire()?.also {
            it.reset()
        } ?: Matrix()
    }


    companion object {
        private const val mSize = 10
        @Volatile
        private var mInstance: MatrixManagerPool<Matrix>? = null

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

}
