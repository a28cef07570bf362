/*
 * Links the text fragment to the activity. The editing state switches whether the edit view's text
 * sprite is editable. Closing the keyboard hides the text fragment. Each text change sets a new
 * text line.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiTextFragment

class MetaStaticEmojiActivityTextCallback(
        private val activity: MetaStaticEmojiActivity
) : MetaStaticEmojiTextFragment.Callback {

    override fun onEditStatusChanged(editing: Boolean, contentTop: Int) {
        activity.layout.viewMetaEdit.setTextSpriteEditable(editing)
    }

    override fun onCloseKeyBoard() {
        activity.setTextFragmentVisible(false)
    }

    override fun onTextChanged(text: String) {
        activity.layout.viewMetaEdit.updateTextValue { setTextLine(text) }
    }

}
