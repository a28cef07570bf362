package com.jalvetec.design.editor.canvas.render.data

import kotlin.math.roundToInt

class Approximation(val value:Float) {
  private val roundValue = value.roundToInt()

  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is Approximation) {
      return false
    }
    val floatValue = roundValue.toFloat()
    // This side's rounded value is compared with the other side's raw value, within one either
    // way. For example, 2.4 rounds to 2, so it matches values from 1 through 3.
    return floatValue - 1 <= other.value && other.value <= floatValue + 1
  }

  override fun hashCode(): Int {
    return roundValue
  }
}
