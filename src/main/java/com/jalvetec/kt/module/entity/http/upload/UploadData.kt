/*
 * Pairs an uploaded file's name with a thumbnail name, which may be null.
 */
package com.jalvetec.kt.module.entity.http.upload

data class UploadData(
    val filename: String,
    val thumbnailName: String?
)
