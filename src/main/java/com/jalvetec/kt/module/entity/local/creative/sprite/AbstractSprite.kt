/*
 * Steps for preparing and rendering a sprite, plus ways to copy it and to hash its content.
 */
package com.jalvetec.kt.module.entity.local.creative.sprite

interface AbstractSprite {
    //准备工作
    fun prepareProcess() : Boolean
    //初始化相关数据
    fun setup() : Boolean
    //创建渲染用数据
    fun createContent(): Boolean
    //深复制
    fun deepCopy() : Sprite
    //复制
    fun clone() : Sprite
    //hash值
    fun spriteHash() : Int
}
