/*
 * Holds a response payload with its code, message and total. Each check compares code to one fixed
 * value, and 200 means success.
 */
package com.jalvetec.laihuacommon.mode

data class BaseResultData<T>(val data: T, val code: Int, val msg: String?, val total: Int) {
    fun isSuccess() = code == SUCCESS_CODE

    fun isTokenInvalid() = code == 10018

    fun isExceed() = code == 416

    fun isLackMatting() = code == 8001

    companion object {
        const val SUCCESS_CODE = 200
    }
}
