package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.entity.base.ResultData

/**
 * Saves the PPT as a work on the server.
 */
internal class PPTGenerateBusinessPPTWorkSaver(
    private val business: PPTGenerateBusiness,
    private val params: HashMap<String, String>,
) : suspend () -> ResultData<Any> {

    /**
     * Returns the server result unchanged; any retry or error handling is left to the caller.
     */
    override suspend fun invoke(): ResultData<Any> = business.pptAPI.savePPTToWork(params)
}
