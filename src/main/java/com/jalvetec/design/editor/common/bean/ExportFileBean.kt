/*
 * Mutable holder for an export's json, key strings and task id.
 */
package com.jalvetec.design.editor.common.bean

class ExportFileBean {
    var json: String? = null
    var newkey: String = ""
    var taskId: String = ""
    var thumbnailkey: String? = null
}
