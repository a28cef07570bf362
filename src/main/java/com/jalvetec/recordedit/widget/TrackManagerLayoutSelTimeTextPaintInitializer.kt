/*
 * Singleton factory whose every call returns a new anti-aliased white TextPaint.
 */
package com.jalvetec.recordedit.widget

import android.graphics.Color
import android.text.TextPaint

internal object TrackManagerLayoutSelTimeTextPaintInitializer : () -> TextPaint {
  override fun invoke(): TextPaint {
    return TextPaint().apply {
      isAntiAlias = true
      color = Color.WHITE
    }
  }

}
