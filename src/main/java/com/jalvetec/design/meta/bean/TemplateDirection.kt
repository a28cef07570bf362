/*
 * Maps template orientation to integer codes, with AUTO as -1.
 */
package com.jalvetec.design.meta.bean

//0：竖版，1：横版
enum class TemplateDirection(val value: Int) {
    HORIZONTAL(1),
    VERTICAL(0),
    AUTO(-1)           //自适应
}
