/*
 * Orders sprites by outward.x, ascending. Any item that is not a Sprite throws ClassCastException.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class TalkFragmentSpriteXComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Sprite).outward.x, (second as Sprite).outward.x)
    }

}
