/*
 * Decides from values in SPUtils whether an item such as an ad is displayed, with each subclass
 * supplying only the three preference keys. isDisplay checks a blocking flag, sets that flag, and
 * then applies the frequency rule, recording the day or the shown-once flag when it returns true.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.utils.DateUtils

/**
 * 获取弹框等类型是否需要显示
 */
abstract class HomeDisplayRule {

    /**
     * 其他弹框显示spKey
     */
    abstract fun getOtherShowSpKey(): String

    /**
     * 上次显示时间spKey
     */
    abstract fun getLastDisplayTimeSpKey(): String

    /**
     * 历史显示过spKey
     */
    abstract fun getHistoryDisplaySpKey(): String

    /**
     * 是否显示
     */
    fun isDisplay(displayFrequency:Int?):Boolean{
        displayFrequency ?: return false
        if (otherIsShow()) {
            return false
        }
        // The flag is set before the frequency check, so a call that returns false still blocks
        // every later call while the flag stays set.
        updateShowStatus()
        // 0 shows every time, 1 shows only once ever, and 3 shows once per day. Any other value,
        // such as 2, returns false.
        when (displayFrequency) {
            0 -> return true
            1 -> {
                if (!historyIsDisplay(getHistoryDisplaySpKey())) {
                    SPUtils.putBoolean(getHistoryDisplaySpKey(), true)
                    return true
                }
            }
            3 -> {
                if (todayIsDisplay(getLastDisplayTimeSpKey())) {
                    SPUtils.putString(getLastDisplayTimeSpKey(), DateUtils.getCurrentTimeStr("yyyyMMdd"))
                    return true
                }
            }
        }
        return false
    }

    /**
     * 今天是否显示
     */
    private fun todayIsDisplay(spKey:String): Boolean {
        val lastDisplayTime = SPUtils.getString(spKey)
        if (lastDisplayTime.isEmpty()) {
            return true
        }
        val todayTime = DateUtils.getCurrentTimeStr("yyyyMMdd")
        // The day strings are compared for equality, so a value stored on any other day allows the
        // item to show again.
        return todayTime != lastDisplayTime
    }

    /**
     * 历史显示过
     */
    private fun historyIsDisplay(spKey:String):Boolean {
        return SPUtils.getBoolean(spKey,false)
    }

    /**
     * 其他弹框显示标志
     */
    private fun otherIsShow():Boolean {
       return SPUtils.getBoolean(getOtherShowSpKey(),false)
    }

    /**
     * 更新显示标志
     */
    private fun updateShowStatus(){
        SPUtils.putBoolean(getOtherShowSpKey(),true)
    }

}
