/*
 * Holds one visual element's id, type, and optional asset and text.
 */
package com.jalvetec.video.module.entity.creative

data class IllustrateVisual(
        val id: String,
        val type: String,
        val asset: String? = null,
        val text: String? = null
)
