/*
 * Counts down once per distinct object hash code and calls onFinish, under the instance lock, when
 * the count reaches exactly zero.
 */
package com.jalvetec.kt.module.meta.home.editor.utils

import com.jalvetec.xlog.LogUtils

class CountDownUtils(private var count: Int, private val onFinish: () -> Unit) {
    private val mCounters = mutableSetOf<Int>()

    fun countDown(any: Any) {
        synchronized(this) {
            // Equal hash codes from different objects count as a repeat and throw.
            val hashCode = any.hashCode()
            if (mCounters.contains(hashCode)) {
                throw Throwable("CountDownUtils >> 该对象已经进行过计算了 $any")
            }
            mCounters.add(hashCode)
            LogUtils.d("CountDownUtils countDown count:$count hashCode:${hashCode()}")
            count--
            if (count == 0) {
                onFinish()
            }
        }
    }
}
