/*
 * Gives each animation item a default duration from its type: 0.5 for bounce, sway, both flips and
 * beating, 1.0 for both whirls and swayTop, and 0 for any other type.
 */
@file:JvmName("AnimItemWrapperKt")

package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.constants.ValueOf

public fun AnimItemWrapper.getDefaultAnimDuration(): Float {
    return when (this.type) {
        ValueOf.ElementsAniType.Companion.bounce, ValueOf.ElementsAniType.Companion.sway,
        ValueOf.ElementsAniType.Companion.horizontalFlip, ValueOf.ElementsAniType.Companion.verticalFlip -> {
            0.5f
        }
        ValueOf.ElementsAniType.Companion.whirl_CW, ValueOf.ElementsAniType.Companion.whirl_CCW -> {
            1.0f
        }
        ValueOf.ElementsAniType.Companion.beating -> {
            0.5f
        }
        ValueOf.ElementsAniType.Companion.swayTop -> {
            1.0f
        }
        else -> 0.0f
    }
}
