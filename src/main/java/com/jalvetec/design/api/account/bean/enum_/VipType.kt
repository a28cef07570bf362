/*
 * Lists membership tiers. NORMAL is the only non-member value.
 */
package com.jalvetec.design.api.account.bean.enum_

enum class VipType {
    NORMAL, PERSON_VIP, EDUCATION_VIP, BUSINESS_VIP, TEM_VIP;

    fun isVip(): Boolean {
        return this != NORMAL
    }

    fun isShowWaterMark(): Boolean {
        return this == NORMAL || TEM_VIP == this
    }
}
