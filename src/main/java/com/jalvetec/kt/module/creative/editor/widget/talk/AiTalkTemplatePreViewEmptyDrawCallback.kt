/*
 * Supplies a (Canvas) -> Unit value for callers that need a draw function but want no drawing.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.graphics.Canvas

//空的绘制回调，不做任何绘制
internal object AiTalkTemplatePreViewEmptyDrawCallback : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {

    }

}
