/*
 * Gives the output size by template orientation; "Horizontal" swaps the portrait constants, e.g.
 * 1280 wide by 720 high.
 */
@file:JvmName("RenderModelKt")

package com.jalvetec.laihuabase.render

val RenderModel.width : Int
get() {
    if (model.optimized == "Horizontal") {
        return RenderModel.VIDEO_HEIGHT
    }
    return RenderModel.VIDEO_WIDTH
}

val RenderModel.height : Int
    get() {
        if (model.optimized == "Horizontal") {
            return RenderModel.VIDEO_WIDTH
        }
        return RenderModel.VIDEO_HEIGHT
    }
