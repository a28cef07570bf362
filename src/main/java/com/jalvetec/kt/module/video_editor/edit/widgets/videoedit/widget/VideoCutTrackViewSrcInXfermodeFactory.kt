/*
 * Creates a new SRC_IN transfer mode on each call, so drawn source pixels show only where
 * destination pixels exist.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal object VideoCutTrackViewSrcInXfermodeFactory : () -> PorterDuffXfermode {
    override fun invoke(): PorterDuffXfermode {
        return PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}
