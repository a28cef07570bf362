/*
 * Defines a validity window and checks the current time against it.
 */
package com.jalvetec.standard.ui.coupon.verify

interface ExpireAble {

    /**
     * 当前时间
     * */
    fun currentTime() : Long

    /**
     * 开始时间
     */
    fun startTime() : Long

    /**
     * 过期时间
     */
    fun expireTime() : Long

    fun isValid() : Boolean  {
        // Both ends are inclusive: with start 100 and expiry 200, times 100 and 200 are valid and
        // 201 is not.
        return startTime() <= currentTime() && currentTime() <= expireTime()
    }
}
