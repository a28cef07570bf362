package com.jalvetec.kt.module.entity.http.msg

/**
 * The count of unread messages over all message types.
 */
data class MsgUnReadBean(val sumNUm: Int)
