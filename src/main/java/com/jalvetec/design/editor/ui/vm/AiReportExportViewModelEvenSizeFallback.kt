/*
 * Builds a Size with width and height rounded down to even values, e.g. 1081x721 becomes 1080x720.
 */
package com.jalvetec.design.editor.ui.vm

import android.util.Size

// 视频宽，高需为偶数
internal class AiReportExportViewModelEvenSizeFallback(private val videoWidth: Int, private val videoHeight: Int) :
    () -> Size {

    override fun invoke(): Size {
        return Size(getEvenNumber(videoWidth), getEvenNumber(videoHeight))
    }

    /**
     * Clearing the odd case via the low bit also works for negatives: -3 becomes -4.
     */
    private fun getEvenNumber(int: Int): Int {
        return if (int and 1 == 1) int - 1 else int
    }
}
