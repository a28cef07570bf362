/*
 * Declares a numeric background type and a string background-color type.
 */
package com.jalvetec.design.matting.ui.fragment

const val TYPE_BACKGROUND = 2008

const val TYPE_BACKGROUND_COLOR = "4"
