/*
 * Returns one third of the screen height by integer division, e.g. 2400 gives 800.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.laihuacommon.ext.getScreenHeight

internal object DesignCanvasActivityKeyboardMinHeightProvider : () -> Int {
    override fun invoke(): Int {
        return getScreenHeight() / 3
    }
}
