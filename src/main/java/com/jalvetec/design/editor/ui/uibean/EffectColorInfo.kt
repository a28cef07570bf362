package com.jalvetec.design.editor.ui.uibean

//新的颜色数据结构
data class EffectColorInfo(
    var index:Int?=null,
    var type: Int? = null,
    var color: String? = null,
    var imageUrl: String? =null,
    var bColor: String? =null
) {
}
