/*
 * Passes a zero-based index to mattingImg as one-based: 0 becomes 1.
 */
package com.jalvetec.design.matting.ui.matting

class MattingEditActivityMattingOptionListener(private val activity: MattingEditActivity) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        activity.mattingImg(index + 1)
    }
}
