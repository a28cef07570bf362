/*
 * Creates a new Questionnaire2DialogFragment set to start expanded, with automatic peek height and
 * wrap-content expanded height, and with back-close and dragging turned off.
 */
package com.jalvetec.kt.module.creative.editor.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalvetec.kt.module.creative.editor.dialog.Questionnaire2DialogFragment

internal object PublishActivityQuestionnaire2DialogFactory : () -> Questionnaire2DialogFragment {
    /**
     * Each call returns a fresh instance, so no settings or state carry over between dialogs.
     */
    override fun invoke(): Questionnaire2DialogFragment {
        return Questionnaire2DialogFragment().apply {
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            expandHeight = ConstraintLayout.LayoutParams.WRAP_CONTENT
            allowBackClose = false
            isDraggable = false
            skipCollapsed = false
            initState = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
