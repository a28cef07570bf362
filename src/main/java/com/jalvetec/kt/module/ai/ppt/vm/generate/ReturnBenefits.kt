package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.ai.ppt.util.withRetry
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean

// 归还权益
suspend fun PPTGenerateBusiness.returnBenefits(data: ReturnBenefitsBean): Boolean {
    val result = runCatching {
        val params = hashMapOf(
            "id" to data.id.orEmpty(),
            "fileKey" to data.fileKey.orEmpty(),
            "from" to data.getFrom(),
            "platform" to "2"
        )
        return@runCatching withRetry {
            val back = pptAPI.returnBenefits(params).isSuccess()
            // The record is deleted only once the return succeeded, so a failed one is kept for
            // the next start's check.
            if (back) deleteBenefitsRecord()
            back
        }
    }.getOrNull()
    logMessage("返还权益结果 $result")
    // Caught failures count as false.
    return result ?: false
}
