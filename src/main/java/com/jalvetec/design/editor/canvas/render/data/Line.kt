package com.jalvetec.design.editor.canvas.render.data

/**
 * 线条数据类
 */
data class Line(var data: String, var style: LineStyleData)
