/*
 * Undoes a subtitle scale exactly as the redoer does: it sets the font size through the limiting
 * setter, reloads the style from scene subtitle data, notifies the layout if present, refreshes
 * the preview, then shows an undo toast.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter

internal class EditorProxySubtitleScaleUndoer(private val proxy: EditorProxy):(Subtitle,Float)->Unit {
    override fun invoke(data: Subtitle, scale: Float) {
        data.font.setFontSizeHasLimit(scale)
        SubtitleRouter.getSubtitleStyleMgr().loadStyleFromTemplate(SceneEntitySetMgr.getSubtitleData())
        proxy.getEditorLayout()?.notifySubtitleChange()
        proxy.updateDraftPreview()
        ToastUtils.showTop(R.string.revoke_scale)
    }
}
