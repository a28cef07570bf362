/*
 * Copies a changed subtitle's outward and matrix into the subtitle of the shared template model in
 * SceneEntitySetMgr. If that model has no subtitle, the apply block is skipped and nothing
 * changes.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.sprite.set
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.xlog.JalvetecLogger

internal object GlobalAudioActivitySubtitleLocationListener : Function1<Subtitle,Unit> {
    override fun invoke(subtitle: Subtitle) {
        SceneEntitySetMgr.mTemplateModel.subtitle?.apply {
            outward.set(subtitle.outward)
            matrix.reset()
            matrix.set(subtitle.matrix)
            JalvetecLogger.d("字幕位置变化 $matrix - ${subtitle.outward.y}")
        }
    }

}
