/*
 * Drawable bound to one Sprite, whose single resource is the sprite's url. hasModify lets the
 * render loop notice sprite changes by comparing the sprite's current hash with the one seen last
 * time.
 */
package com.jalvetec.kt.module.creative.render.drawable.base

import android.graphics.Canvas
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.cache.CacheItem

/**
 * 与某个元素有关的绘制
 */
abstract class BaseSpriteDrawable(val sprite: Sprite) : BaseDrawable() {
    var scale = 1f
    private var spriteHash = -1
    var alpha = 255

    abstract fun draw(renderType: RenderType = RenderType.Stay, dstCanvas: Canvas)

    /**
     * True on the first call, since the stored hash starts at -1 (unless spriteHash() itself
     * returns -1), and whenever the hash changed since the previous call; the new hash is stored
     * either way.
     */
    fun hasModify():Boolean {
        val newHash = sprite.spriteHash()
        if (spriteHash != newHash) {
            spriteHash = newHash
            return true
        }
        spriteHash = newHash
        return false
    }

    override fun getResourceUrl(): ArrayList<CacheItem> {
        return arrayListOf(CacheItem(sprite.url))
    }
}
