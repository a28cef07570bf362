package com.jalvetec.laihuabase.creative.base

import android.content.Context
import android.util.AttributeSet

/**
 * The app's Lottie view under the name older layouts and screens use; all its work is done by
 * [com.jalvetec.standard.ui.widget.JalvetecLottieView].
 */
open class JalvetecLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.jalvetec.standard.ui.widget.JalvetecLottieView(context, attrs, defStyleAttr)
