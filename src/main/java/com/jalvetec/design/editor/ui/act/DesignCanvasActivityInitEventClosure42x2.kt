/*
 * Ignores its Boolean argument and opens the VIP page with a fixed source label.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.laihuacommon.ext.navigationToVip

internal object DesignCanvasActivityInitEventClosure42x2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        navigationToVip("拆分组合")
    }
}
