package com.jalvetec.design.editor.canvas.enum_

/**
 * Material category codes from the API, mostly in the 2000s. The two background subtypes are
 * Strings, not Ints, so keep their type when comparing.
 */
object ApiMaterialType {
    //蒙版
    const val TYPE_MASK = 0
    //背景
    const val TYPE_BACKGROUND = 2008
    //背景-图片
    const val TYPE_BACKGROUND_NORMAL = "0"
    //背景-颜色
    const val TYPE_BACKGROUND_COLOR = "4"
    // 动态
    const val TYPE_DYNAMIC = 2007
    // 文字
    const val TYPE_TEXT = 2001
    //字体
    const val TYPE_FONT = 2015
    //图标
    const val TYPE_ICON = 2002
    //形状
    const val TYPE_SHAPE = 2003
    //线条
    const val TYPE_LINE = 2004
    //插图
    const val TYPE_ILLUSTRATION = 2005
    //照片
    const val TYPE_PHOTO = 2006
    //模型
    const val TYPE_MODEL = 2012
    //主题
    const val TYPE_THEME = 2010
    //图表
    const val TYPE_CHART = 2009
    //专题
    const val TYPE_SPECIAL = 2011
    //照片框
    const val TYPE_PHOTO_FRAME = 2017
    //角色
    const val TYPE_ROLE = 2018
}
