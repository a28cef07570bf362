/*
 * Remembers when newShield was last called and reports whether at most timeRange milliseconds have
 * passed since; before any newShield, it reports false.
 */
package com.jalvetec.recordedit.util

class TimeShield {
    var startTime: Long? = null

    fun newShield() {
        startTime = System.currentTimeMillis()
    }

    fun inShield(timeRange: Int) = inShield(timeRange.toLong())
    /**
     * @param timeRange 间隔
     */
    fun inShield(timeRange: Long): Boolean {
        if (startTime == null) return false
        val endTime = System.currentTimeMillis()
        return endTime - startTime!! <= timeRange
    }
}
