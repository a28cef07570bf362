/*
 * Sprite contract: three Boolean-returning steps plus a clone yielding Sprite.
 */
package com.jalvetec.laihuabase.model

interface AbstractSprite {
    fun setup(): Boolean

    fun prepareProcess(): Boolean

    fun clone(): Sprite

    fun createContent(): Boolean
}
