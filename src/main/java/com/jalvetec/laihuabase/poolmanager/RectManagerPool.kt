/*
 * Lends out RectF objects from one shared pool of up to ten, created lazily under double-checked
 * locking; destroy discards it so the next call creates another.
 */
package com.jalvetec.laihuabase.poolmanager

import android.graphics.RectF

import androidx.core.util.Pools

class RectManagerPool<T> private constructor(maxPoolSize: Int) : Pools.SynchronizedPool<T>(maxPoolSize) {


    fun destroy() {
        mInstance = null
    }


    fun obtain(): RectF {
        // Null from an empty pool means a new RectF is made; a pooled one keeps its previous
        // coordinates.
        val ret = newInstance()?.acquire()
        return ret ?: RectF()
    }


    companion object {
        private const val mSize = 10
        @Volatile
        private var mInstance: RectManagerPool<RectF>? = null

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

}
