package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import kotlinx.coroutines.CoroutineScope
import com.jalvetec.kt.module.ai.ppt.vm.generate.returnBenefits as returnBenefitsOf

/**
 * Gives the export's benefit back to the server (ReturnBenefits.kt) off the main thread.
 */
internal class PPTGenerateBusinessReturnBenefitsClosure2(
    private val bean: ReturnBenefitsBean,
    private val business: PPTGenerateBusiness,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = business.returnBenefitsOf(bean)
}
