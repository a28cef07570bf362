/*
 * Template selector that always returns null, so no KTTemplateEntity is chosen.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity

internal object AiHomeFragmentNoKTTemplateSelector : () -> KTTemplateEntity? {

    override fun invoke(): KTTemplateEntity? {
        return null
    }

}
