package com.jalvetec.design.editor.ui.dialog

/**
 * Key under which the export file type is passed as an extra.
 */
const val EXTRA_EXPORT_FILE_TYPE = "extra_export_file_type"
