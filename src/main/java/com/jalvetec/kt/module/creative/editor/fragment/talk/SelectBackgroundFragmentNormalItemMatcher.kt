/*
 * Decides which items use the normal cell type: every item except the fragment's firstData,
 * compared with equals.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean

class SelectBackgroundFragmentNormalItemMatcher(private val fragment: SelectBackgroundFragment) : (Int, TalkBackgroundBean) -> Boolean {
    override fun invoke(position: Int, data: TalkBackgroundBean): Boolean {
        return data != fragment.firstData
    }

}
