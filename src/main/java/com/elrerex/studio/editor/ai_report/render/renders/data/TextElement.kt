/*
 * Text element wrapping a Text value with an empty url; equality compares the Text values and
 * ignores the timeline, and clone copies the Text so edits to the copy's Text leave the original
 * unchanged.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class TextElement(var text: Text, timeLine: TimeLine): Element("", timeLine) {

    private var lastHash = -1
    private var _textLines: List<String> = emptyList()
    /**
     * textLines is content split at each newline, so "a\nb" gives two entries and an empty content
     * gives one empty entry.
     */
    val textLines
        get() =
            if (lastHash != text.content.hashCode()) text.content.split("\n").apply { _textLines = this }
            else _textLines

    override fun hashCode(): Int {
        return mixHash(super.hashCode(), text.hashCode())
    }

    override fun clone(): TextElement {
        return TextElement(text.clone(), timeLine)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextElement

        if (this.text != other.text) return false
        with(other.text) {
            if (this@TextElement.text.font != font) return false
            if (this@TextElement.text.textColor != textColor) return false
            if (this@TextElement.text.textBackgroundColor != textBackgroundColor) return false
            if (this@TextElement.text.fontSize != fontSize) return false
        }
        return true
    }
}
