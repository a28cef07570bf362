package com.jalvetec.standard.ui.creative.music

import io.reactivex.functions.Action

/**
 * Completion action that does nothing.
 */
internal object SubtitleRecordActivityOnClickClosure6 : Action {
    override fun run() {
    }
}
