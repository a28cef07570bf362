package com.elrerex.studio.editor.ai_report.canvas.view

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/** sp in pixels by the system metrics (no context needed). */
internal val Float.sp0: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/** dp in pixels, as a float. */
internal val Int.dpF: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/** dp in whole pixels. */
internal val Int.dp2: Int
    get() = dpF.roundToInt()
