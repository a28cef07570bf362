/*
 * Returns true only when the pay type is exactly 4, treating null as 0.
 */
package com.jalvetec.laihuapublic.entity

object BeanPayType {
    fun isVip(payType: Int?): Boolean {
        return (payType ?: 0) == 4
    }
}
