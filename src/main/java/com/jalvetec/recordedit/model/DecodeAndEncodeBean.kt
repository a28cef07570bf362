/*
 * Pairs a timestamped bitmap holder with a Canvas in one mutable value.
 */
package com.jalvetec.recordedit.model

import android.graphics.Canvas

data class DecodeAndEncodeBean(
        var innerBean: DecodeAndEncodeInnerBean,
        var canvas: Canvas)
