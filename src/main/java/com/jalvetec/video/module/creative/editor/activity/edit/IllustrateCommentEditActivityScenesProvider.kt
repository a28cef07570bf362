/*
 * Returns whatever list IllustrateModelMgr.scenes yields on each call, without copying or
 * filtering it here.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateScene

internal object IllustrateCommentEditActivityScenesProvider : () -> ArrayList<IllustrateScene> {
    override fun invoke(): ArrayList<IllustrateScene> {
        return IllustrateModelMgr.scenes
    }
}
