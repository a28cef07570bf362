/*
 * Four photo orientation choices, each carrying a text label.
 */
package com.jalvetec.design.puzzle.entity

enum class PhotoSizeEnum(value: String) {
    ALL_SIZE("全部尺寸"),
    LANDSCAPE_SIZE("横版"),
    PORTRAIT_SIZE("竖版"),
    SQUARE_SIZE("正方形")
}
