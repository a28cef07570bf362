/*
 * Callback that writes a fixed text and color, captured at construction, into each TextSpriteValue
 * it receives.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue

internal class MetaEmojiActivityTextLineSetter(
    private val text: String,
    private val color: Int
) : (TextSpriteValue) -> Unit {
    override fun invoke(it: TextSpriteValue) {
        it.setTextLine(text, color)
    }

}
