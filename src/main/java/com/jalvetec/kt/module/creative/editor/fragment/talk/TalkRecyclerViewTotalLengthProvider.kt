/*
 * Supplies the list's current total length, asking the list again on each call.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

internal class TalkRecyclerViewTotalLengthProvider(private val view: TalkRecyclerView) : () -> Int {
    override fun invoke(): Int {
        return view.getTotalLength()
    }
}
