/*
 * Immutable holder that pairs an object's string id and type with its IllustrateField data.
 */
package com.jalvetec.video.module.entity.creative

data class IllustrateObject(
        val id: String,
        val type: String,
        val fields: IllustrateField
)
