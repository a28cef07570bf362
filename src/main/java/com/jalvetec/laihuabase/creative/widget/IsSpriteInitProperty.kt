/*
 * Exposes StickerView's mSprite as a mutable property reference that reads and writes it on the
 * view given to the constructor.
 */
package com.jalvetec.laihuabase.creative.widget

import com.jalvetec.laihuabase.model.Sprite

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class IsSpriteInitProperty(view: StickerView) : MutablePropertyReference0Impl(view, StickerView::class.java, "mSprite", "getMSprite()Lcom/jalvetec/laihuabase/model/Sprite;", 0) {

    override fun get(): Any? {
        return (receiver as StickerView).mSprite
    }

    /**
     * Casts the value to Sprite before assigning it.
     */
    override fun set(value: Any?) {
        (receiver as StickerView).mSprite = value as Sprite
    }
}
