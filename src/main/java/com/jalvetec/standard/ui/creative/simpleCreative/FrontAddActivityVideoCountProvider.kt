/*
 * Exposes the scene manager's count of videos to replace as a no-argument Int function.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr

internal object FrontAddActivityVideoCountProvider : () -> Int {
    override fun invoke(): Int {
        return SceneEntitySetMgr.calculateReplaceVideoCount()
    }
}
