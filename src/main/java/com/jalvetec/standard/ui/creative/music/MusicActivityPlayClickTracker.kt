/*
 * Logs the music_click_play event through eventU each time it is invoked.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.laihuabase.statics.eventU

internal object MusicActivityPlayClickTracker : () -> Unit {
    override fun invoke() {
        eventU("music_click_play")
    }

}
