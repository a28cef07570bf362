/*
 * Refreshes the layer panel's move-to-top and move-to-bottom buttons from the current editor's
 * answers. When the layout's manager has no current editor, both buttons end up disabled.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.databinding.LayoutLayerControlPanelBinding
import kotlin.jvm.internal.Lambda

internal class MetaReportActivityLayerMoveButtonStateUpdater(
    private val binding: LayoutLayerControlPanelBinding,
    private val activity: MetaReportActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        binding.btnLayerMoveTop.isEnabled = activity.layout.manager.currentEditor()?.canMoveLayerToTop() ?: false
        binding.btnLayerMoveBottom.isEnabled = activity.layout.manager.currentEditor()?.canMoveLayerToBottom() ?: false
    }
}
