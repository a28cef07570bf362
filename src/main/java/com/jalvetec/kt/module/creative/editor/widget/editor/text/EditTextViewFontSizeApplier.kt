/*
 * Writes the int value as the text sprite's float font size, then passes the sprite to the editor
 * proxy's updateElement when a proxy exists.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

internal class EditTextViewFontSizeApplier(
    private val sprite: Sprite,
    private val value: Int,
    private val editTextView: EditTextView
) : Function0<Unit> {
override fun invoke() {
    (sprite as TextSprite).font.fontSize = value.toFloat()
    editTextView.editorProxy?.updateElement(sprite)
}
}
