/*
 * Asks the server to deduct a benefit for the given file on platform "2", retrying through
 * withRetry; any exception thrown along the way yields null instead.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.ai.ppt.util.withRetry
import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean

// 扣减权益
suspend fun PPTGenerateBusiness.reduceBenefits(
    fileKey: String,
    from: String
): PPTBenefitsBean? = runCatching {
    val params = hashMapOf(
        "fileKey" to fileKey,
        "from" to from,
        "platform" to "2"
    )
    return@runCatching withRetry {
        val data = pptAPI.reduceBenefits(params).data
        return@withRetry data
    }
}.getOrNull()
