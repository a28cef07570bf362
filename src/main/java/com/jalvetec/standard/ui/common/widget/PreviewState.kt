/*
 * Lists the three states a preview can be in: playing, paused or ended.
 */
package com.jalvetec.standard.ui.common.widget

enum class PreviewState {
    PLAYING,
    PAUSE,
    END
}
