package com.jalvetec.standard.ui.subtitle

import io.reactivex.functions.Action

/**
 * No-op Rx completion action.
 */
object SubtitleMainActivityLoadSubtitleClosure1x1x1: Action {
  override fun run() {
  }
}
