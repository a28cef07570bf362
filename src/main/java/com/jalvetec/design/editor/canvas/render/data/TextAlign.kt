/*
 * Maps a direction string and a position string to one of six text alignments, and tells whether
 * an alignment is vertical.
 */
package com.jalvetec.design.editor.canvas.render.data

enum class TextAlign {
    //水平文字对齐
    ALIGN_HORIZONTAL_LEFT, ALIGN_HORIZONTAL_CENTER, ALIGN_HORIZONTAL_RIGHT,

    //竖直文字对齐
    ALIGN_VERTICAL_TOP, ALIGN_VERTICAL_CENTER, ALIGN_VERTICAL_BOTTOM;

    companion object {
        /**arrayDirect:0水平，1竖直 ;align: 0,1,2 左中右 上中下 **/
        fun getTextAlign(arrayDirect: String, align: String): TextAlign {
            // Both strings must parse as integers, or toInt throws NumberFormatException.
            val adInt = arrayDirect.toInt()
            val alignInt = align.toInt()
            if (adInt == 0) {
                when (alignInt) {
                    0 -> return ALIGN_HORIZONTAL_LEFT
                    1 -> return ALIGN_HORIZONTAL_CENTER
                    2 -> return ALIGN_HORIZONTAL_RIGHT
                }
            } else {
                // Any direction other than 0 selects the vertical set, so ("5", "2") gives
                // ALIGN_VERTICAL_BOTTOM.
                when (alignInt) {
                    0 -> return ALIGN_VERTICAL_TOP
                    1 -> return ALIGN_VERTICAL_CENTER
                    2 -> return ALIGN_VERTICAL_BOTTOM
                }

            }
            // Reached when align is outside 0..2 in either direction, so ("1", "3") gives
            // horizontal center.
            return ALIGN_HORIZONTAL_CENTER
        }
    }

    fun isVerticalText(): Boolean {
        return this == ALIGN_VERTICAL_TOP || this == ALIGN_VERTICAL_CENTER || this == ALIGN_VERTICAL_BOTTOM
    }
}
