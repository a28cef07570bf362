/*
 * Predicate that is true when a speaker's id equals the id of the stored bean.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

internal class EditAiDubbingViewSpeakerIdMatcher(
    private val bean: AiSpeakerBean
): (AiSpeakerBean) -> Boolean {
    override fun invoke(it: AiSpeakerBean): Boolean {
        return it.id ==  bean.id
    }
}
