/*
 * Width-and-height style callback that ignores both integers.
 */
package com.jalvetec.standard.ui.creation.video

internal object VideoEditActivityNoOpRatioCallback: (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {}
}
