/*
 * Builds a new SRC_IN PorterDuff transfer mode each time it is invoked.
 */
package com.jalvetec.recordedit.widget

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal object VideoTrackViewSrcInXfermodeFactory : ()->PorterDuffXfermode{
    override fun invoke(): PorterDuffXfermode {
        return PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}
