package com.jalvetec.laihuabase.creative

import com.jalvetec.laihuabase.model.Resolution

/**
 * Resolution is stored as a float and truncated toward zero, so 1080.9 gives 1080.
 */
fun getSceneWidth(): Int {
    return SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
}

fun getSceneHeight(): Int {
    return SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
}

/** The resolution of the template being edited (the scene size that new sprites are fitted to). */
fun getSceneResolution(): Resolution = SceneEntitySetMgr.mTemplateModel.resolution
