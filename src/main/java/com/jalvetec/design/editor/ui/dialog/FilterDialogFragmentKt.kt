/*
 * Starting filter strength and the id of the default list entry.
 */
package com.jalvetec.design.editor.ui.dialog

const val DEFAULT_FILTER_STRENGTH = 0.5F

const val ITEM_FILTER_DEFAULT = "item_filter_default"
