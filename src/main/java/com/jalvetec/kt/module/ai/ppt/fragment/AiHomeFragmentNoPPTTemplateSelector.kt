/*
 * Template selector that always returns null, so no PPTTemplateEntity is chosen.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity

internal object AiHomeFragmentNoPPTTemplateSelector : () -> PPTTemplateEntity? {

    override fun invoke(): PPTTemplateEntity? {
        return null
    }

}
