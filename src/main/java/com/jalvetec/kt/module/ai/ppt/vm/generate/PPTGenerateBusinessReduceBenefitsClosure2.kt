package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the export's benefit from the server (ReduceBenefits.kt) off the main thread.
 */
internal class PPTGenerateBusinessReduceBenefitsClosure2(
    private val fileKey: String,
    private val from: String,
    private val business: PPTGenerateBusiness,
) : suspend (CoroutineScope) -> PPTBenefitsBean? {

    override suspend fun invoke(scope: CoroutineScope): PPTBenefitsBean? = business.reduceBenefits(fileKey, from)
}
