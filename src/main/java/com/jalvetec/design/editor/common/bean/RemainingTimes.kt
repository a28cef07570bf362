/*
 * Holds two nullable remaining counts, and its getter functions turn a null count into 0.
 */
package com.jalvetec.design.editor.common.bean

/**
 * 剩余次数实体类
 */
class RemainingTimes {
    var originalTimes :Int?  =0
    var openaiTimes:Int? =0

    fun getOpenaiTimes():Int{
        return openaiTimes ?: 0
    }

    fun getOriginalTimes():Int{
        return originalTimes ?: 0
    }

}
