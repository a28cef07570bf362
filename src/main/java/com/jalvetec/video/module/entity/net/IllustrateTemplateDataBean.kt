/*
 * Holds one template record; only sourcePath can be reassigned after construction.
 */
package com.jalvetec.video.module.entity.net

data class IllustrateTemplateDataBean(
    val data: String,
    val id: String,
    val payType: Int,
    val tt: Any,
    val updateTime: Long?,
    var sourcePath: String
)
