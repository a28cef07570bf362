/*
 * Wraps the text to synthesize. Its duration is derived from the text rather than stored, and it
 * is valid when the text is non-empty. Equality and hashing also include firstFragmentText.
 */
package com.jalvetec.design.editor.common.bean.report

import com.jalvetec.design.editor.ui.utils.AiReportUtil

class TextSource(
    //合成的文字
    val text: String
) : IInputSource {
    //首次进入自动匹配数字人的文字片段
    var firstFragmentText: String? = null
    /**
     * Recomputed from text through AiReportUtil on every read, so it follows the current text.
     */
    override val durationMs: Long
        get() = AiReportUtil.getTextDurationMs(text)

    override fun isValid(): Boolean = text.isNotEmpty()

    public override fun clone(): TextSource {
        return TextSource(text)
    }

    /**
     * Two sources with the same text but different firstFragmentText are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextSource

        if (text != other.text) return false
        if (firstFragmentText != other.firstFragmentText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (firstFragmentText?.hashCode() ?: 0)
        return result
    }
}
