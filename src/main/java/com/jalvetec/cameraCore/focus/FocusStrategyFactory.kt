/*
 * Picks the focus strategy by Build.MANUFACTURER: the two names compared case-insensitively here
 * get AutoFocusStrategy, and all others get MacroFocusStrategy.
 */
package com.jalvetec.cameraCore.focus

import android.os.Build

object FocusStrategyFactory {

    fun getFocusStrategy(): FocusStrategy {
        if (null != Build.MANUFACTURER && (Build.MANUFACTURER.compareTo("Samsung", ignoreCase = true) == 0 || Build.MANUFACTURER.compareTo("meizu", ignoreCase = true) == 0)) {
            return AutoFocusStrategy()
        }
        return MacroFocusStrategy()
    }

}
