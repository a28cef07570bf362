package com.jalvetec.laihuapublic.entity

import java.io.Serializable

/**
 * A design to be exported or saved, handed between screens in a Bundle: its draft id, owner,
 * serialized template data, name, canvas size in px and thumbnail (local file or URL).
 * dynamic is 1 when the design holds moving content.
 */
class SaveFileBean : Serializable {
    var id: String = ""
    var userId: Long = 0
    var dynamic: Int = 0
    var data: String? = null
    var fileName: String? = null
    var width: Int = 0
    var height: Int = 0
    var thumbnailPath: String? = null
    var thumbnailUrl: String? = null

    fun isDynamic(): Int = dynamic
}
