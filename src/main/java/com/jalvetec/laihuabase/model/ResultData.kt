/*
 * Generic response wrapper with status code, message, payload and total; code 200 means success.
 */
package com.jalvetec.laihuabase.model

data class ResultData<D>(
        var code: Int,
        var msg: String?,
        var data: D?,
        var total: Int
)


const val RESULT_DATA_CODE_FIELD = "code"

fun ResultData<*>.isSuccess() = code == 200
