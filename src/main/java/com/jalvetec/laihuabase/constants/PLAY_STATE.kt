/*
 * Names five playback states; their ordinals follow the listed order.
 */
package com.jalvetec.laihuabase.constants

enum class PLAY_STATE {
    INIT, READY, PLAYING, PAUSE, STOP
}
