/*
 * RxJava Action singleton whose run performs no work when called.
 */
package com.jalvetec.standard.ui.subtitle

import io.reactivex.functions.Action

object SubtitleMainActivityEmptySubtitleLoadComplete: Action {
  override fun run() {
  }
}
