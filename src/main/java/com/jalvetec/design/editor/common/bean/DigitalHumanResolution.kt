/*
 * Pairs an aspect ratio with resolution strings, defaulting to 1920x1080 when the list is empty.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanResolution(
    val aspect_ratio: String,
    val resolution: ArrayList<String>
){
    val firstResolutionOrDefault get() = resolution.firstOrNull() ?: "1920x1080"
}
