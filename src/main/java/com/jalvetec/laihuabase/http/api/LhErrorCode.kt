/*
 * Names numeric result codes and one message text as compile-time constants.
 */
package com.jalvetec.laihuabase.http.api

object LhErrorCode {
    const val SUCCESS = 200
    const val DATA_EMPTY = -1
    const val DATA_EMPTY_MESSAGE = "数据为空"
    const val NOT_LOGIN = 403
    const val UN_LOGIN = 401

    const val ACCOUNT_NOT_EXIST = 2000
    const val ACCOUNT_EXISTS = 2001
    /**
     * Shares 412 with DATA_ERROR and TEAM_DRAFT_OPERATION_ERROR, so a comparison against any one
     * of them matches all three.
     */
    const val THE_PHONE_ALREADY_REGISTER = 412
    
    const val BAN_LOGIN = 4003
    const val OTHER_WHERE_LOGIN = 4001

    const val DATA_ERROR = 412
    const val PASSWORD_ERROR = 416

    const val TEAM_DRAFT_OPERATION_ERROR = 412

    const val VOICE_X_SUBTITLE_REPEAT_ASK_CODE = 20000
}
