/*
 * Phases a RenderItem can carry: enter, exit, stay, loop, self playback, or none.
 */
package com.jalvetec.laihuabase.creative.renderer

enum class RenderType {
    Enter, Exit, Stay, Loop, Self, None
}
