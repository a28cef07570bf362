/*
 * Shared no-argument function object; invoking it does nothing.
 */
package com.jalvetec.standard.ui.subtitle

import kotlin.jvm.internal.Lambda

object SubtitleMainActivityEmptyBackAction : Lambda<Unit>(0), () -> Unit {

  override fun invoke() {
  }
}
