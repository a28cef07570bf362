package com.jalvetec.exception

/**
 * An error answer of the back end: its code and message. Codes -1 and -200 mark an empty result,
 * 401 (to which 403 is mapped) a login that is no longer valid. Callers read the flags both as
 * properties and as calls.
 */
class ApiException(val code: Int, val msg: String?) : RuntimeException(msg) {

    val errorCode: Int
        get() = code

    @get:JvmName("getIsEmptyException")
    val isEmptyException: Boolean
        get() = code == CODE_EMPTY || code == CODE_EMPTY_LIST

    fun isEmptyException(): Boolean = isEmptyException

    @get:JvmName("getIsNeedRelogin")
    val isNeedRelogin: Boolean
        get() = code == CODE_UN_LOGIN || code == 403

    fun isNeedRelogin(): Boolean = isNeedRelogin

    companion object {
        const val CODE_EMPTY = -1
        const val CODE_EMPTY_LIST = -200
        const val CODE_UN_LOGIN = 401
    }
}
