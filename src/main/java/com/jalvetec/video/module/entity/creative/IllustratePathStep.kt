/*
 * Pairs a step name with a mutable list of its variants.
 */
package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

data class IllustratePathStep(
    val name: String,
    val variants: ArrayList<IllustrateVariant>
)
