/*
 * A no-op RxJava Action, for seek completions that need no handling.
 */
package com.jalvetec.standard.ui.creative.music

import io.reactivex.functions.Action

internal object SubtitleRecordActivityEmptySeekComplete : Action {
    override fun run() {
    }
}
