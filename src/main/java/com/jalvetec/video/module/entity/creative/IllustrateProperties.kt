/*
 * Holds a single limit, the maximum number of path steps.
 */
package com.jalvetec.video.module.entity.creative

data class IllustrateProperties(
    val maxPathSteps: Int
)
