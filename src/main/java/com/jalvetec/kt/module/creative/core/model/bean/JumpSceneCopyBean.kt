/*
 * Pairs a scene with its selection state for jump copying.
 */
package com.jalvetec.kt.module.creative.core.model.bean

import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

class JumpSceneCopyBean(var scene: Scene, var isSelected: Boolean) {
}
