/*
 * List id of the no-filter entry, and 50% default strength.
 */
package com.jalvetec.design.puzzle.menu

const val ITEM_FILTER_DEFAULT = "item_filter_default"
const val DEFAULT_FILTER_STRENGTH = 0.5f
