/*
 * Collects numeric error codes returned by the service; SUCCESS (200) is what ResultData.isSuccess
 * compares against.
 */
package com.jalvetec.kt.module.entity.constants

/**
 * 错误代码
 */
object LhErrorCode {

    const val ACCOUNT_EXISTS = 2001
    const val ACCOUNT_NOT_EXIST = 2000
    const val SUCCESS = 200
    const val NOT_LOGIN = 403
    const val DATA_ERROR = 412
    const val PASSWORD_ERROR = 416
    const val BAN_LOGIN = 4003
    const val OTHER_WHERE_LOGIN = 4001
    const val UN_LOGIN = 401
    const val DATA_EMPTY = -1
    const val DATA_EMPTY_MESSAGE = "数据为空"

    /**
     * 412 is shared by DATA_ERROR and these two, so comparing codes cannot tell them apart;
     * likewise 8001 below serves three frequent-operation cases.
     */
    const val THE_PHONE_ALREADY_REGISTER = 412
    const val TEAM_DRAFT_OPERATION_ERROR = 412

    // AI配音操作频繁
    const val AI_DUB_FREQUENT_OPERATION = 8001

    //一键抠图
    const val IMG_CUTOUT_FREQUENT_OPERATION = 8001

    // 一键断句
    const val VOICE_X_SUBTITLE_REPEAT_ASK_CODE = 20000

    // 自动字幕
    const val AUTO_SUBTITLE_FREQUENT_OPERATION = 8001
}
