/*
 * Callback that sets a text sprite's font color and asks the editor proxy, if present, to refresh
 * that element.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

internal class EditTextViewColorApplier(
    private val editTextView: EditTextView,
    private val sprite: Sprite,
    private val newColor: String
) : Function0<Unit> {
override fun invoke() {
    editTextView.editorProxy?.checkRevokeEditorBar()
    (sprite as TextSprite).font.color = newColor
    editTextView.editorProxy?.updateElement(sprite, null, false)
}
}
