/*
 * Returns a new, empty argument bundle on every call, so no two callers share one instance.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle

internal object DesignCanvasDialogHelper2TextEffectColorArgs : () -> Bundle {
    override fun invoke(): Bundle {
        return Bundle()
    }
}
