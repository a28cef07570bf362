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
    // Both sides' rounded values are compared, so equal objects share a hash code. For
    // example, 2.4 rounds to 2, so it matches values from 1.5 up to but not including 2.5.
    return roundValue == other.roundValue
  }

  override fun hashCode(): Int {
    return roundValue
  }
}
