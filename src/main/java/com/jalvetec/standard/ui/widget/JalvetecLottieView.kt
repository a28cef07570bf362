package com.jalvetec.standard.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * The app's Lottie view, used in layouts and code under this name: a LottieAnimationView whose
 * animation is set by asset name, stream or file and whose image slots callers fill by key.
 */
open class JalvetecLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr)
