/*
 * Serializable record of one download: its uri, a type code, and whether it succeeded.
 */
package com.jalvetec.laihuacommon.cache

import java.io.Serializable

data class DownloadBean(var valueUri: String,
                        @Deprecated("Remove")
                        var type: String,
                        var isSuccess: Boolean = false) : Serializable {

    /**
     * Derives the type from the uri's extension, e.g. "a.svg" gives TYPE_SVG.
     */
    constructor(valueUri: String) : this(valueUri, FileType.getFileType(valueUri))

    // Hash only by the uri
    override fun hashCode(): Int {
        return valueUri.hashCode()
    }
}
