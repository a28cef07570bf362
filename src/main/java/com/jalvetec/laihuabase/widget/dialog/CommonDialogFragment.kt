package com.jalvetec.laihuabase.widget.dialog

/**
 * The common confirm dialog is NewCommonDialogFragment; this name is kept for its older callers.
 */
typealias CommonDialogFragment = NewCommonDialogFragment
