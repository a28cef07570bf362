package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.entity.base.ResultData

/**
 * Sends the modified PPT info to the server.
 */
internal class PPTGenerateBusinessPPTInfoModifier(
    private val business: PPTGenerateBusiness,
    private val infoParams: HashMap<String, String>,
) : suspend () -> ResultData<Any> {

    /**
     * Returns the server result unchanged; any retry or error handling is left to the caller.
     */
    override suspend fun invoke(): ResultData<Any> = business.pptAPI.modifyPPTInfo(infoParams)
}
