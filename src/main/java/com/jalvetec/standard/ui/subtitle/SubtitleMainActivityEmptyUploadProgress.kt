/*
 * Shared (Int) -> Unit that ignores the number passed in.
 */
package com.jalvetec.standard.ui.subtitle

import kotlin.jvm.internal.Lambda

object SubtitleMainActivityEmptyUploadProgress : Lambda<Unit>(1), (Int) -> Unit {

  override fun invoke(p1: Int) {
  }
}
