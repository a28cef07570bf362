package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

/**
 * 插画布局模版
 */
data class IllustrateVariant(
    val name: String? = null,
    val textSlot: IllustrateSlots?,
    val titleSlot: IllustrateSlots? = null,
    val visualSlots: ArrayList<IllustrateSlots>?,
    val visuals: ArrayList<IllustrateStepVisuals>?,
    val boardStyle: String? = null
)
