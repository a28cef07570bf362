/*
 * Describes a page by template id, background and thumbnail, plus optional struct and group maps.
 */
package com.jalvetec.design.editor.template.templatebean

import java.util.HashMap

data class PagesData(
    var tId: String?,
    var background: Background,
    var struct: HashMap<String,StructData>?,
    var group: HashMap<String,GroupData>?,
    var thumbnail: String?
)
