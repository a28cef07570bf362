/*
 * Nests an AIGCInfoBean under one "AIGC" key when Gson serializes it.
 */
package com.jalvetec.core.encoder.utils

internal data class AIGCBean (
    val AIGC : AIGCInfoBean
)
