/*
 * Creates a new CommonDialogFragment on every call, so the returned dialogs never share state.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment

//字幕
internal object   EditLayoutViewSubtitleDialogFactory: () -> CommonDialogFragment {
    override fun invoke(): CommonDialogFragment = CommonDialogFragment()
}
