/*
 * Property delegate that, on each assignment, shows or hides the scene-item move tip and its close
 * control, then saves the new flag to preferences under the first-scenes-tips key.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.setVisible
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EditScenesLayoutScenesTipsDelegate(
    initialValue: Boolean,
    private val layout: EditScenesLayout
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        setVisible(
            newValue,
            layout.binding.vScenesItemMoveTipsClose,
            layout.binding.tvScenesItemMoveTips
        )
        SPUtils.putBoolean("is_first_scenes_tips", newValue)
    }
}
