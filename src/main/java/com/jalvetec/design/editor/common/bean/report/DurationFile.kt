/*
 * Base for files whose duration may be filled in after construction.
 */
package com.jalvetec.design.editor.common.bean.report

/**
 * ActionFile and MediaFile start durationMs at -1; it stays mutable.
 */
abstract class DurationFile(open val fileUrl: String, open var durationMs: Long)
