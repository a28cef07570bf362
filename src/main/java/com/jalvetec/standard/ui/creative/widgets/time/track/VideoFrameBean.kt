/*
 * One frame thumbnail with its timestamp, and whether and where it is cut.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.graphics.Bitmap

data class VideoFrameBean(val bitmap: Bitmap?, var timestamp: Long = 0, var isCut: Boolean = false, var cutPosition: Float = 0F)
