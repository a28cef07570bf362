/*
 * Records a start time with newShield and tells whether at most timeRange ms have passed since;
 * before newShield it answers false.
 */
package com.jalvetec.framework.utils

/**
 * 计算屏蔽时间
 */
class TimeShield {

  var startTime: Long? = null

  fun newShield(): TimeShield {
    startTime = System.currentTimeMillis()
    return this
  }

  fun inShield(timeRange: Int): Boolean {
    return inShield(timeRange.toLong())
  }

  fun inShield(timeRange: Long): Boolean {
    startTime?.let {
      if (System.currentTimeMillis() - it <= timeRange)
        return true
    }
    return false
  }

}
