/*
 * Keeps a lazily created shared font list and a getter for the current sprite when it is a text
 * sprite.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.http.common.FontData

val fontTypeDta: ArrayList<FontData> by lazy { ArrayList() }

fun checkTextSpriteInfo(): TextSprite? {
    if (SceneEntitySetMgr.getCurrentSprite() is TextSprite) {
        return SceneEntitySetMgr.getCurrentSprite() as TextSprite
    }
    // Null when the current sprite is missing or is not a text sprite.
    return null
}
