/*
 * Holds the outcome of a jump copy for one scene and sprite type, with the optional original
 * background and filter and an error message.
 */
package com.jalvetec.kt.module.creative.core.model.bean

import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH

class JumpSceneCopyFinishBean(
    val isSuccess: Boolean,
    val sceneId: String,
    val copySpriteType: String,
    val oriBg: Background? = null,
    val oriFilterLH: FilterLH? = null) {
    var errorMsg: String? = null
}
