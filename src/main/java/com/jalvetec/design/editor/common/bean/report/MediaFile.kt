/*
 * Pairs a file URL with its file type; the duration starts at -1.
 */
package com.jalvetec.design.editor.common.bean.report

import com.jalvetec.kt.module.base.utils.FileType

data class MediaFile(val fileType: FileType,
                     override val fileUrl: String) : DurationFile(fileUrl, -1) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    var id: String? = null
}
