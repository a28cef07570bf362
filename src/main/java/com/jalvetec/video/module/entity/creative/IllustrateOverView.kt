/*
 * Groups a path string with its rules, step slots and step visuals lists.
 */
package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

data class IllustrateOverView(
    val path: String,
    val rules: ArrayList<IllustrateRules>,
    val pathStepSlots: ArrayList<IllustrateSlots>,
    val pathStepVisuals: ArrayList<IllustrateStepVisuals>
)
