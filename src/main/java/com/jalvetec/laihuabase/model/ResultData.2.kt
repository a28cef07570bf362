package com.jalvetec.laihuabase.model

const val RESULT_DATA_CODE_FIELD = "code"

/**
 * A result counts as successful only when its code is exactly 200.
 */
fun ResultData<*>.isSuccess() = code == 200
