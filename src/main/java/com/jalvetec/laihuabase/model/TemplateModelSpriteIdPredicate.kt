package com.jalvetec.laihuabase.model

import java.util.function.Predicate

/**
 * Matches a sprite by exact resourceId equality; a null resourceId never matches.
 */
internal class TemplateModelSpriteIdPredicate<T>(private val id: String) : Predicate<Sprite> {
    override fun test(sprite: Sprite) = sprite.resourceId == id
}
