/*
 * Template click handler that routes to the template video play page, passing the tapped
 * KTTemplateEntity under the "data" key; the position is unused.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.router.core.ARouterManager

internal object AiHomeFragmentKTTemplateClickListener : (Int, KTTemplateEntity) -> Unit {

    override fun invoke(position: Int, data: KTTemplateEntity) {
        ARouterManager.navigation<Any>(
            "/kt_ai_ppt/aiPPTTemplateVideoPlay",
            "data" to data,
        )
    }

}
