/*
 * Forwards the benefits check to PPTGenerateService once a context has been supplied through init.
 */
package com.jalvetec.kt.module.ai.ppt.util

import android.content.Context

import com.jalvetec.kt.module.ai.ppt.service.PPTGenerateService
import com.jalvetec.kt.module.router.ppt.PPTProvider

class AIPPTProvider : PPTProvider {
    private var mCtx: Context? = null

    /**
     * Does nothing until init has stored a non-null context.
     */
    override fun checkNeedReturnBenefits() {
        mCtx?.let { PPTGenerateService.checkNeedReturnBenefits(it) }
    }

    override fun init(context: Context?) {
        mCtx = context
    }
}
