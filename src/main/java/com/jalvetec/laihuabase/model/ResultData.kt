package com.jalvetec.laihuabase.model

/**
 * Response wrapper; data may be null, so callers should check code first.
 */
data class ResultData<D>(
        var code: Int,
        var msg: String?,
        var data: D?,
        var total: Int
)
