/*
 * Writes a new subtitle font size into the shared template model's subtitle and logs it. It
 * changes nothing when the model has no subtitle.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.xlog.JalvetecLogger

internal object GlobalAudioActivitySubtitleSizeListener : Function1<Float,Unit> {
    override fun invoke(fontSize: Float) {
        SceneEntitySetMgr.mTemplateModel.subtitle?.apply {
            font.fontSize = fontSize
            JalvetecLogger.i("字幕字体大小变化 ${font.fontSize}")
        }
    }

}
