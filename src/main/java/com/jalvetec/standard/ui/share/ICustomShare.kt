/*
 * Contract for types that accept a text string and an integer color.
 */
package com.jalvetec.standard.ui.share

/**
 * 自定义分享接口
 */
interface ICustomShare {
    fun setText(text:String, color:Int)
}
