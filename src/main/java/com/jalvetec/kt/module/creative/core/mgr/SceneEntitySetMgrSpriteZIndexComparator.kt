/*
 * A generic comparator that casts each element to Sprite when it compares.
 */
package com.jalvetec.kt.module.creative.core.mgr

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

// Orders sprites by their z-index
class SceneEntitySetMgrSpriteZIndexComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // If either element is not a Sprite, the cast throws a ClassCastException.
        return compareValues((o as Sprite).zIndex, (o1 as Sprite).zIndex)
    }
}
