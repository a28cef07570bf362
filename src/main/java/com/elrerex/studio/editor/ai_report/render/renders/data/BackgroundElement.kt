/*
 * Background element; its clone shares the original's TimeLine object rather than copying it.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class BackgroundElement(url: String, timeLine: TimeLine) : Element(url,timeLine) {

    override fun clone(): BackgroundElement {
        return BackgroundElement(url, timeLine)
    }
}
