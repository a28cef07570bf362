/*
 * Keeps a millisecond offset between a server clock and the device clock. setServerTimeSec stores
 * the offset and currentTimeMillis adds it to the system clock. The calibration instant that
 * getSyncInterval measures from is taken on that same corrected clock.
 */
package com.jalvetec.framework.utils

import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.atomic.AtomicBoolean

object SimpleNTPUtils {

    private val mIsTimeCorrect = AtomicBoolean(false)

    private var mLastCorrectTime = 0L

    private var mTimeOffset = 0L

    @Synchronized
    fun setServerTimeSec(time: Long){
        // The server time arrives in seconds, so 1,000 s becomes 1,000,000 ms; with a local clock
        // of 999,500 ms the stored offset is 500.
        val server = time * 1000
        val localTime = System.currentTimeMillis()
        mTimeOffset = server - localTime
        mIsTimeCorrect.set(true)
        mLastCorrectTime = currentTimeMillis()
        JalvetecLogger.d("服务器时间$server/$localTime，和本地相差${mTimeOffset}MS")
    }

    /**
     * 获取同步后的当前时间戳
     */
    @Synchronized
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis() + mTimeOffset
    }

    /**
     * 判断是否时间已经被校准
     */
    fun isTimeCorrect(): Boolean {
        return mIsTimeCorrect.get()
    }

    /**
     * 获取时间偏移量
     */
    fun getTimeOffsetMs(): Long {
        return mTimeOffset
    }

    /**
     * 获取距离上次校准时间到现在的时间差
     */
    fun getSyncInterval(): Long {
        return currentTimeMillis() - mLastCorrectTime
    }
}
