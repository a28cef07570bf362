/*
 * Property delegate that toggles title edit mode after each assignment: true shows the edit field,
 * hides the name and total time labels and shows the edit background; false reverses each step.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.View
import com.jalvetec.framework.utils.ext.setVisible
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EditScenesLayoutTitleEditModeDelegate(
    initialValue: Boolean,
    private val layout: EditScenesLayout
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Alpha rather than visibility keeps the edit field laid out while hidden.
        layout.binding.etScenesName.alpha = if (newValue) 1.0f else 0.0f
        layout.binding.tvScenesName.visibility =
            if (newValue) View.INVISIBLE else View.VISIBLE
        layout.binding.tvScenesTotalTime.visibility =
            if (newValue) View.INVISIBLE else View.VISIBLE
        layout.binding.vEditModeBg.setVisible(newValue)
    }
}
