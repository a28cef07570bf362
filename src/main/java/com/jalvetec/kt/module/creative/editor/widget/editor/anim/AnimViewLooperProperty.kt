/*
 * Keeps the loop toggle in the settings panel in step with a Boolean property: every assignment
 * through the delegate selects either loop or count mode, while the initial value updates no
 * views.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 循环
 */
class AnimViewLooperProperty(
    initialValue: Boolean,
    private val animView: AnimView
) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        animView.bindingSetting.ivLooper.isSelected = newValue
        // Count mode is always the inverse of loop mode, and the +/- buttons are disabled while
        // looping.
        animView.bindingSetting.ivCount.isSelected = (newValue.not())
        animView.bindingSetting.ivAnimAdd.isEnabled = (newValue.not())
        animView.bindingSetting.ivAnimSub.isEnabled = (newValue.not())
    }
}
