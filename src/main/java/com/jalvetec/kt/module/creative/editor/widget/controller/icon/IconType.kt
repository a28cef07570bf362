package com.jalvetec.kt.module.creative.editor.widget.controller.icon

/**
 * Each value is a fixed int code, so the order and numbers must stay stable.
 */
enum class IconType(val value : Int) {

    /**显示替换*/
    REPLACE(0),
    /**时间轴*/
    TIME(1),
    /**动画*/
    ANIM(2),
    /**置顶*/
    SET_TOP(3),
    /**删除*/
    DELETE(4)
}
