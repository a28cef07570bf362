/*
 * Subtitle element carrying text and an empty url; equality compares only text, while the hash
 * also mixes in the base url and timeline hash.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class SubtitleElement(var text: String, timeLine: TimeLine): Element("", timeLine) {
    override fun hashCode(): Int {
        return mixHash(super.hashCode(), text)
    }

    override fun clone(): SubtitleElement {
        return SubtitleElement(text, timeLine)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SubtitleElement

        if (text != other.text) return false

        return true
    }
}
