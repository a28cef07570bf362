/*
 * Lottie action element; clone builds a new instance with the same url and timeline.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class ActionLottieElement(url: String, timeLine: TimeLine) : ActionElement(url,timeLine) {
    override fun clone(): ActionLottieElement {
        return ActionLottieElement(url, timeLine)
    }
}
