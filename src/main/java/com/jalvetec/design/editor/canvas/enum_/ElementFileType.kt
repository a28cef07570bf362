/*
 * Enumerates element file kinds by Int code, from FILE_TYPE_IMG at 0 to FILE_TYPE_WEBP at 8, and
 * parses a nullable Int back to a constant.
 */
package com.jalvetec.design.editor.canvas.enum_

import java.io.Serializable

enum class ElementFileType(val value: Int) : Serializable {
    FILE_TYPE_NONE(-1),
    //图片
    FILE_TYPE_IMG(0),
    //视频
    FILE_TYPE_VIDEO(1),
    //gif
    FILE_TYPE_GIF(2),
    //矢量图
    FILE_TYPE_SVG(3),
    //动图
    FILE_TYPE_LOTTIE(4),
    //文字
    FILE_TYPE_TEXT(5),
    //图表
    FILE_TYPE_CHART(6),
    //线条
    FILE_TYPE_LINE(7),
    //webp
    FILE_TYPE_WEBP(8)
    ;

    companion object {
        /**
         * A null or unmatched code such as 9 yields FILE_TYPE_NONE instead of throwing.
         */
        fun valueOf(value: Int?): ElementFileType {
            value?.let { pValue ->
                return values().find { it.value == pValue } ?: FILE_TYPE_NONE
            }
            return FILE_TYPE_NONE
        }
    }
}
