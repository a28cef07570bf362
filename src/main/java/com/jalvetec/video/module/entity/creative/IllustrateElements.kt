/*
 * Lists eight string constants naming element kinds, such as lottie, image, video, text and gif.
 */
package com.jalvetec.video.module.entity.creative

object IllustrateElements {
    const val LOTTIE = "lottie"
    const val IMAGE = "image"
    const val VIDEO = "video"
    const val TEXT = "text"
    const val TITLE = "title"
    const val COLOR = "color"
    const val GIF = "gif"
    const val FREEDOM = "freedom"
}
