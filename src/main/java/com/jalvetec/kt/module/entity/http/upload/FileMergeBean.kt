/*
 * Only filename is fixed; every other field can be reassigned after construction.
 */
package com.jalvetec.kt.module.entity.http.upload

data class FileMergeBean(
    val filename: String,
    var localPath: String,
    var fileSize: Long,
    var fileTitle: String,
    var fileType: String
)
