/*
 * Describes a video offered for import: its path, thumbnail and duration, a mutable selection
 * flag, a local flag and an optional content Uri.
 */
package com.jalvetec.kt.module.video_editor.data

import android.net.Uri

data class VideoImportEntity(
    val path: String,
    val thumb: String?,
    val duration: Long,
    var isSelect: Boolean = false,
    val isLocal: Boolean,
    val uri: Uri? = null
)
