/*
 * Predicate matching a render item to the given sprite by comparing local UUIDs, not object
 * identity.
 */
package com.jalvetec.kt.module.creative.editor.widget

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

internal class CreativeElementViewSpriteMatcher(private val sprite: Sprite) :
    (CreativeElementView.RenderItem) -> Boolean {
    override fun invoke(item: CreativeElementView.RenderItem): Boolean {
        return item.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
    }
}
