package com.jalvetec.kt.module.meta.home.utils.poll

/**
 * 进行轮询的倒数
 *
 *  -1 表示无限次 其他数字表示具体轮询次数
 */
class PollCountDown {

    @Volatile
    var count: Int = 0
        set(value) {
            field = value
        }

    fun isRunning(): Boolean {
        return if (count == -1) {
            true
        } else {
            count > 0
        }
    }

    fun countDown() {
        // The unlimited value -1 stays -1, and a limited count stops at 0,
        // which isRunning then reads as finished.
        if (count != -1) count = Math.max(count - 1, 0)
    }
}
