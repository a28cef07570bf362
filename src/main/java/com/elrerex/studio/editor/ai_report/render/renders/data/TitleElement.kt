/*
 * Describes a title element, a text title placed on a timeline. Cloning rebuilds it from title and
 * timeLine, and equals matches only objects of the same class with the same title.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class TitleElement(title: String, timeLine: TimeLine) : Element("", timeLine) {

    var title: String = title

    override fun hashCode(): Int {
        return mixHash(super.hashCode(), title)
    }

    override fun clone(): TitleElement {
        return TitleElement(title, timeLine)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TitleElement

        if (title != other.title) return false

        return true
    }

}
