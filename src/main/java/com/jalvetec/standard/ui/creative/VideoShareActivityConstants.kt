/*
 * The two view_from source values that VideoShareActivity compares against.
 */
package com.jalvetec.standard.ui.creative

/**
 * 创作页来源
 *
 */

const val VIEW_FROM_FULL_CREATIVE = "full_creative"

const val VIEW_FROM_SIMPLE_CREATIVE = "simple_creative"
