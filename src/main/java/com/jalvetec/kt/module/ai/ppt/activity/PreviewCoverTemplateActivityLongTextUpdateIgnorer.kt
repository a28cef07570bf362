/*
 * Update listener for long text; every update is ignored.
 */
package com.jalvetec.kt.module.ai.ppt.activity

object PreviewCoverTemplateActivityLongTextUpdateIgnorer : (String) -> Unit {
    override fun invoke(text: String) {
        // no-op
    }
}
