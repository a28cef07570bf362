/*
 * Undoes a subtitle drag with the same vertical move as the redoer: it stores the top, rebuilds
 * the matrix as a pure translation that keeps its X shift, and refreshes the preview before the
 * undo toast.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle

internal class EditorProxySubtitleDragUndoer(private val proxy: EditorProxy):(Subtitle,Float)->Unit {
    override fun invoke(data: Subtitle, top: Float) {
        data.outward.y = top
        data.matrix.setTranslate(MatrixUtils.getTransX(data.matrix),0f)
        data.matrix.postTranslate(0f,top)
        proxy.updateDraftPreview()
        ToastUtils.showTop(R.string.revoke_move)
    }
}
