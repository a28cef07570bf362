/*
 * A video element identified by a URL and a timeline.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class VideoElement(url: String, timeLine: TimeLine) : Element(url, timeLine) {

    override fun clone(): VideoElement {
        return VideoElement(url,timeLine)
    }
}
