/*
 * Package-internal constants: two view-source tags, show types 0 and 1, and request values 1 and
 * 2.
 */
package com.jalvetec.standard.ui.subtitle

internal const val VIEW_FROM_WORK = "view_from_work"
internal const val VIEW_FROM_CREATIVE = "view_from_creative"
internal const val SHOW_TYPE_MAIN = 0
internal const val SHOW_TYPE_LOADING = 1

internal const val REQUEST_SUBTITLE_EDIT = 1

internal const val REQUEST_VIP_OPEN = 2
