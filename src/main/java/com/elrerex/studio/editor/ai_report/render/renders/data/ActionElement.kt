/*
 * Base for action elements; at construction it rewrites an .apng url, matched case-insensitively,
 * so "a.APNG" becomes "a.webp".
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

abstract class ActionElement(url: String, timeLine: TimeLine) : Element(url, timeLine) {

    final override var url = url

    init {
        // .apng resources are loaded as .webp
        val lowerCase = url.endsWith(".apng", true)
        if (lowerCase) {
            this.url = this.url.replace(".apng", ".webp", true)
        }
    }

}
