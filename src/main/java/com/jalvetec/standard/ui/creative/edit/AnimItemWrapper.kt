/*
 * Holds one animation choice for a list row: icon, name and type, plus mutable row state such as
 * expansion (hidden by default), selection and direction.
 */
package com.jalvetec.standard.ui.creative.edit

class AnimItemWrapper(val icon: Int,
                      val name: String,
                      val type: String,
                      var enableFunction: Boolean,
                      var state: Int = STATE_HIDE,
                      var functionIconRes: Int = 0,
                      var functionName: String = "",
                      var isSelected: Boolean = false,
                      var lastSelected: Boolean = false,
                      var direction: String? = null) {
}
