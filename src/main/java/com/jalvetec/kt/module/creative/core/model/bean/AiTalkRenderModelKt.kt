/*
 * Gives the final frame size: a template whose optimized value is "Horizontal" swaps the portrait
 * dimensions, so 720P yields 1280×720.
 */
@file:JvmName("AiTalkRenderModelKt")

package com.jalvetec.kt.module.creative.core.model.bean

val AiTalkRenderModel.width: Int
    get() {
        return if (model.optimized == "Horizontal") videoHeight else videoWidth
    }

val AiTalkRenderModel.height: Int
    get() {
        return if (model.optimized == "Horizontal") videoWidth else  videoHeight
    }
