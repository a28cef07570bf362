/*
 * Holds an uploaded file's name and its thumbnail name.
 */
package com.jalvetec.laihuapublic.entity

data class UploadFileBean(
        var filename: String? = null,
        var thumbnailName: String? = null
)
