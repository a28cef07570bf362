package com.jalvetec.design.ai.tp.ui.fragment

import com.jalvetec.framework.utils.animation.showScaleRepeatAnimator
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Runs the scale animation on the record background while the value is true. */
class TPRecordFragmentRecordingAnimationDelegate(
        initialValue: Boolean,
        private val fragment: TPRecordFragment
) : ObservableProperty<Boolean>(initialValue) {
    /**
     * Fires on every assignment, so the animator is told to start or stop each time.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Scales from 1 to 1.2 over 1000 ms, repeating while newValue is true.
        fragment.layout.viewRecordBg.showScaleRepeatAnimator(newValue, 1f, 1f, 1.2f, 1000L)
    }
}
