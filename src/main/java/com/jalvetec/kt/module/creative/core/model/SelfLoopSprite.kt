/*
 * A base sprite that mixes its loop flag and loop count into the parent's sprite hash.
 */
package com.jalvetec.kt.module.creative.core.model

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

abstract class SelfLoopSprite : Sprite() {

    abstract var isLoop: Boolean
    abstract var numberOfLoops: Int

    override fun spriteHash(): Int {
        return mixHash(super.spriteHash(), isLoop, numberOfLoops)
    }
}
