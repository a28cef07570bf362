/*
 * Decides whether a home ad may be shown, with SPUtils preferences as the only state and
 * subclasses supplying the keys. isDisplay first rejects a null frequency, then checks and sets a
 * per-rule shown flag, then applies the frequency rule: every time, once ever, or once per day
 * compared as a yyyyMMdd string.
 */
package com.jalvetec.design.home.utils

import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.utils.DateUtils

abstract class HomeDisplayRule {

    /**
     * 提供历史是否展示的缓存Key
     */
    abstract fun getHistoryDisplaySpKey(): String

    /**
     * 提供上次展示时间的缓存key
     */
    abstract fun getLastDisplayTimeSpKey(): String

    /**
     * 提供其他Home的标识key
     */
    abstract fun getOtherShowSpKey(): String

    /**
     * 判断是不是执行展示
     */
    fun isDisplay(displayFrequency: Int?): Boolean {
        displayFrequency ?: return false
        if (otherIsShow()) return false
        // The flag is written before the frequency check, so it becomes true even when the branch
        // below returns false, and later calls return false while it stays stored.
        updateShowStatus()
        return when (displayFrequency) {
            0 -> {
                true
            }
            1 -> {
                return if (!historyIsDisplay(getHistoryDisplaySpKey())) {
                    //没有展示过
                    SPUtils.putBoolean(getHistoryDisplaySpKey(), true)
                    true
                } else {
                    //已经展示过
                    false
                }
            }
            // Frequency 2 and any other unlisted value fall to the else branch and return false.
            3 -> {
                return if (todayIsDisplay(getLastDisplayTimeSpKey())) {
                    //如果今天没有展示过
                    SPUtils.putString(
                        getLastDisplayTimeSpKey(),
                        DateUtils.getCurrentTimeStr("yyyyMMdd")
                    )
                    true
                } else {
                    //今天展示过了
                    false
                }
            }
            else -> false
        }
    }

    /**
     * 检查今天是否展示过
     */
    private fun todayIsDisplay(spKey: String): Boolean {
        val lastDisplayTime = SPUtils.getString(spKey)
        // Returns true meaning may show today: nothing stored yet, or a stored date string that
        // differs from today's.
        if (lastDisplayTime.isEmpty()) return true
        val now = DateUtils.getCurrentTimeStr("yyyyMMdd")
        return now != lastDisplayTime
    }

    /**
     * 检查是否展示过
     */
    private fun historyIsDisplay(spKey: String): Boolean {
        return SPUtils.getBoolean(spKey, false)
    }

    /**
     * 检查是否其他Home展示过
     */
    private fun otherIsShow(): Boolean {
        return SPUtils.getBoolean(getOtherShowSpKey(), false)
    }

    private fun updateShowStatus() {
        SPUtils.putBoolean(getOtherShowSpKey(), true)
    }

}
