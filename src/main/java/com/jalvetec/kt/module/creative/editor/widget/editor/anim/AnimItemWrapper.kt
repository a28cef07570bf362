/*
 * Holds one animation option's display and selection state. Its type is the key that
 * getDefaultAnimDuration matches on.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

class AnimItemWrapper(
    val icon: Int,
    val name: String,
    val type: String,
    var enableFunction: Boolean,
    var state: Int = STATE_HIDE,
    var functionIconRes: Int = 0,
    var functionName: String = "",
    var isSelected: Boolean = false,
    var lastSelected: Boolean = false,
    var isHotFunc: Boolean = false,
    var direction: String? = null
)
