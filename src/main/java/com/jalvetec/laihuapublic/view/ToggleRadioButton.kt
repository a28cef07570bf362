/*
 * Lets a checked radio button be unchecked by a second tap: inside a RadioGroup, toggle clears the
 * whole group; otherwise it only ever checks.
 */
package com.jalvetec.laihuapublic.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

class ToggleRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatRadioButton(context, attrs) {

    override fun toggle() {
        if (isChecked && parent is RadioGroup) {
            (parent as RadioGroup).clearCheck()
        } else {
            isChecked = true
        }
    }
}
