/*
 * Styled text value; as a data class it compares all five fields, and clone copies them into a new
 * instance.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

import java.io.Serializable

data class Text(
    var content: String,
    /**
     * 字体路径或者文件url地址
     */
    var font: String? = null,
    var fontSize: Int,
    var textColor: Int,
    var textBackgroundColor: Int
) : Serializable,Cloneable {
    public override fun clone(): Text {
        return Text(content, font, fontSize, textColor, textBackgroundColor)
    }

}
