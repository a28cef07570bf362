/*
 * Each guide line owns one distinct bit, so a set of lines fits in one Int; inBits checks a bit,
 * addBit sets it and removeBit clears it, so VerticalCenterGuile addBit 0 gives 2 and removeBit 3
 * gives 1.
 */
package com.jalvetec.design.editor.canvas.render.data

enum class CanvasGuileLine(val value : Int) {
    VerticalTopGuile(1 shl 0),    //垂直顶部
    VerticalCenterGuile(1 shl 1),    //垂直中间
    VerticalBottomGuile(1 shl 2),    //垂直底部
    HorizontalLeftGuile(1 shl 3),    //水平左部
    HorizontalCenterGuile(1 shl 4),    //水平中间
    HorizontalRightGuile(1 shl 5);   //水平右部

    infix fun inBits(value : Int) = this.value and value == this.value

    infix fun addBit(value: Int) = this.value or value

    infix fun removeBit(value: Int) = value and this.value.inv()
}
