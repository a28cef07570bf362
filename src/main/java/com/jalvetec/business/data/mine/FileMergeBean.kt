/*
 * Holds one file's fixed name plus its mutable path, size, title and type.
 */
package com.jalvetec.business.data.mine

data class FileMergeBean(
    val filename: String,
    var localPath: String,
    var fileSize: Long,
    var fileTitle: String,
    var fileType: String
)
