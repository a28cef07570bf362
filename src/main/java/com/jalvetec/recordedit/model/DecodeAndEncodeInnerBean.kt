/*
 * Holds a bitmap and its pts timestamp together as one mutable value.
 */
package com.jalvetec.recordedit.model

import android.graphics.Bitmap

data class DecodeAndEncodeInnerBean(var pts: Long, var bitmap: Bitmap)
