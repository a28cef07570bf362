/*
 * Links a Boolean flag to vBgRecording. Each assignment, even of an unchanged value, passes the
 * new value to showScaleRepeatAnimator with the fixed arguments .7f, .8f, 1f and 1000L.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.animation.showScaleRepeatAnimator
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CreativeRecordActivityRecordingAnimationProperty(
    initialValue: Boolean,
    private val activity: CreativeRecordActivity
) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        activity.layout.vBgRecording.showScaleRepeatAnimator(newValue, .7f, .8f, 1f, 1000L)
    }

}
