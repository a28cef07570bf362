/*
 * Holds a purchase result's end time as a Long, zero until assigned.
 */
package com.jalvetec.kt.module.entity.local.pay

class BuyRoleResult {

    var endTime: Long = 0
}
