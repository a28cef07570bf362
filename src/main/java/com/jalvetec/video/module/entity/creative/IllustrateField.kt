/*
 * Wraps a single IllustrateFile as its template file.
 */
package com.jalvetec.video.module.entity.creative

data class IllustrateField(
    val templateFile: IllustrateFile
)
