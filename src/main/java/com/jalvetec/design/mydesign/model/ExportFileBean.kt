/*
 * Mutable holder for export results: taskId and newkey start empty, and thumbnailkey and json
 * start null until assigned.
 */
package com.jalvetec.design.mydesign.model

class ExportFileBean {
    var taskId = ""
    var newkey = ""
    var thumbnailkey : String? = null
    var json : String? = null
}
