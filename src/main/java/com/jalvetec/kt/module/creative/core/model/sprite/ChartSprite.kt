/*
 * Holds a chart sprite: chart type, style and data strings on top of the shared Sprite fields,
 * with cloning, hashing and content creation overridden to match.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

data class ChartSprite constructor(
    val chartType: String,
    val style: String,
    val data: String,
    override var url: String,
    override val fileType: Int,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    override var localData: SpriteLocalData = SpriteLocalData()
) : Sprite() {

    override var type: String = "Chart"

    override fun clone(): Sprite {
        // copy() carries only constructor properties, so type restarts as "Chart", and objects
        // such as outward and localData are shared with the original.
        return copy()
    }

    override fun spriteHash(): Int {
        // The chart fields go into the hash along with the base sprite hash.
        return mixHash(super.spriteHash(), chartType, style, data)
    }

    override fun createContent(): Boolean {
        return true
    }
}
