/*
 * Four directions, each paired with a unit x,y step; y grows downward.
 */
package com.jalvetec.laihuabase.creative.renderer

enum class Direction(val bound: Pair<Int, Int>) {
    Left(-1 to 0),
    Top(0 to -1),
    Right(1 to 0),
    Bottom(0 to 1)

}
