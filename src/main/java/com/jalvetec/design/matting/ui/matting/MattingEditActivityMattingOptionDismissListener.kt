/*
 * Zero-argument callback that unchecks the activity's cbRecognition checkbox each time it is
 * invoked.
 */
package com.jalvetec.design.matting.ui.matting

import com.jalvetec.design.matting.databinding.DActivityMattingEditBinding

class MattingEditActivityMattingOptionDismissListener(private val activity: MattingEditActivity) : Function0<Unit> {
    override fun invoke() {
        with(activity.binding) {
            cbRecognition.isChecked = false
        }
    }
}
