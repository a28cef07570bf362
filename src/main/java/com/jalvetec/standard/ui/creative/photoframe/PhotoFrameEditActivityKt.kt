/*
 * Intent key and picker type codes that PhotoFrameEditActivity reads to choose its gallery.
 */
package com.jalvetec.standard.ui.creative.photoframe

const val PARAMS_TYPE_KEY = "params_type_key"

const val TYPE_VIDEO = 0
const val TYPE_IMAGE = 1
const val TYPE_IMAGE_OR_VIDEO = 2
