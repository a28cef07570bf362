/*
 * Redoes a subtitle scale by setting the font size from the given value and reloading the subtitle
 * style from the scene's subtitle data. It then notifies the editor layout and refreshes the draft
 * preview.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter

internal class EditorProxySubtitleScaleRedoer(private val proxy: EditorProxy):(Subtitle,Float)->Unit {
    override fun invoke(data: Subtitle, scale: Float) {
        data.font.setFontSizeHasLimit(scale)
        SubtitleRouter.getSubtitleStyleMgr().loadStyleFromTemplate(SceneEntitySetMgr.getSubtitleData())
        // The layout may be absent; then only the preview refreshes, still after the style reload.
        proxy.getEditorLayout()?.notifySubtitleChange()
        proxy.updateDraftPreview()
        // Differs from EditorProxySubtitleScaleUndoer only in this message,
        // shown when redoing the scale.
        ToastUtils.showTop(R.string.unrevoke_scale)
    }
}
