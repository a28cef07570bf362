/*
 * Gives the template's replaceable-image count as a no-argument function that reads
 * SceneEntitySetMgr again on each call.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr

internal object FrontAddActivityImageCountReader : () -> Int {
    override fun invoke(): Int {
        return SceneEntitySetMgr.calculateReplaceImageCount()
    }
}
