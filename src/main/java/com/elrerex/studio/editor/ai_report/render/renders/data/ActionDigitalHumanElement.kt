/*
 * Describes a digital-human action element, adding video and mask URLs, a type and a shader-skip
 * flag to ActionElement; clone copies every constructor value, while equality compares only
 * videoUrl, maskUrl and humanType, so elements differing just in url or timeline are equal.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

class ActionDigitalHumanElement(
        url: String,
        var videoUrl: String?,
        var maskUrl: String?,
        var humanType: Int?,
        var isSkipShader: Boolean?,
        timeLine: TimeLine,
) : ActionElement(url,timeLine) {

        /**
         * Treats a null isSkipShader as false, so callers get a plain Boolean.
         */
        val isSkipShaderTrue :Boolean
        get() = isSkipShader==true

        override fun clone(): ActionDigitalHumanElement {
                return ActionDigitalHumanElement(url, videoUrl, maskUrl, humanType, isSkipShader, timeLine)
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ActionDigitalHumanElement

                if (videoUrl != other.videoUrl) return false
                if (maskUrl != other.maskUrl) return false
                if (humanType != other.humanType) return false

                return true
        }

        override fun hashCode(): Int {
                // Hash uses the same fields as equals.
                return mixHash(0, videoUrl, maskUrl, humanType)
        }

}
