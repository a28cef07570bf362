/*
 * Pairs a frame bitmap with its one-based playback index.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap

data class FrameBmp(var index: Int, var b: Bitmap)
