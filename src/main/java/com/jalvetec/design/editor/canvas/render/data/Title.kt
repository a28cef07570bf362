package com.jalvetec.design.editor.canvas.render.data

/**
 * Font and colour fields as read from template data.
 */
data class Title(
    var text: String,//文本内容
    val color: String,//颜色
    val fontFamily: String,
    val fontName: String?,//字体名称
    val fontUrl: String,//字体url
    val fontSize: Int//字体大小
)
