/*
 * Supplies a new TooFastChecker on every call, so callers never share one instance.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.TooFastChecker

internal object EditScenesLayoutTooFastCheckerFactory : () -> TooFastChecker {
    override fun invoke(): TooFastChecker {
        return TooFastChecker()
    }
}
