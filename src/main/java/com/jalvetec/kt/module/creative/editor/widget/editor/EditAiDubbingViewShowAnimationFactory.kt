/*
 * Factory function object that builds a new ViewShowAnimationHelper for the given dubbing view on
 * each call, with the BOTTOM_IN enter type.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper

internal class EditAiDubbingViewShowAnimationFactory(
    private val dubbingView: EditAiDubbingView
): () -> ViewShowAnimationHelper {
    override fun invoke(): ViewShowAnimationHelper {
        return ViewShowAnimationHelper(dubbingView, EnterType.BOTTOM_IN)
    }
}
