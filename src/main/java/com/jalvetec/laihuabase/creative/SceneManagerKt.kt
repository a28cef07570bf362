package com.jalvetec.laihuabase.creative

/**
 * Resolution is stored as a float and truncated toward zero, so 1080.9 gives 1080.
 */
fun getSceneWidth(): Int {
    return SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
}

fun getSceneHeight(): Int {
    return SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
}
