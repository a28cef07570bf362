/*
 * Answers whether the current template should be treated as horizontal, judged from the aspect
 * ratio held by IllustrateModelMgr.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr

internal object IllustrateBasePreviewActivityHorizontalTemplateCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return IllustrateModelMgr.getTemplateAspectRatio().let {
            // A missing ratio counts as horizontal, while equal values such as 1:1 return false.
            it == null || it.first > it.second
        }
    }
}
