/*
 * Legend display settings: text font and color, item coloring, per-item styles and an optional
 * suggested color index; only show can change after construction.
 */
package com.jalvetec.design.editor.canvas.render.data

data class Legend(
        var show: Boolean,
        val textColor: String,
        val textFontFamily: String,
        val textFontName: String?,
        val textFontUrl: String,
        val textFontSize: Int,
        val colorType: Int,//0：多色（根据item不同生成不同颜色）
        //1：单色（上面的都单色）
        val singleItemColor: String,//选中的多色的item颜色或选中的单色的颜色  #89BBF8
        val singleItemColorType: Int,
        val singleItemGradientColor: String,
        val itemStyle: ArrayList<LegendItemStyle>,
        val suggestColorIndex: Int?//系统推荐配色索引
)
