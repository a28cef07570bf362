/*
 * Matches a render item when its sprite's local UUID equals the given sprite's local UUID, whether
 * or not they are the same Sprite object.
 */
package com.jalvetec.laihuabase.creative.widget

import com.jalvetec.laihuabase.model.Sprite

internal class CreativeElementViewSpriteMatcher(
    private val sprite: Sprite
) : (CreativeElementView.Companion.RENDER_ITEM) -> Boolean {
    override fun invoke(item: CreativeElementView.Companion.RENDER_ITEM): Boolean =
        item.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
}
