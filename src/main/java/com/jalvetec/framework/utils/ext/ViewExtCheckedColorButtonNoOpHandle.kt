package com.jalvetec.framework.utils.ext

import android.graphics.drawable.StateListDrawable

// Default drawable configuration that does nothing.
internal object ViewExtCheckedColorButtonNoOpHandle : (StateListDrawable) -> Unit {
    /**
     * Leaves the drawable unchanged when no configuration is given.
     */
    override fun invoke(it: StateListDrawable) {
    }
}
