/*
 * GIF element with an isLoop flag, default false, that clone keeps but equality and hashing
 * ignore.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class GifElement(url: String, timeLine: TimeLine,val isLoop:Boolean=false) : Element(url, timeLine) {

    override fun clone(): GifElement {
        return GifElement(url, timeLine, isLoop)
    }
}
