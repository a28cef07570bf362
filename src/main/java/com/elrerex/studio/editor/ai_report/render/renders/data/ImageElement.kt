/*
 * Image element; clone reuses the same url and TimeLine instance.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class ImageElement(url: String, timeLine: TimeLine) : Element(url,timeLine) {

    override fun clone(): ImageElement {
        return ImageElement(url, timeLine)
    }
}
