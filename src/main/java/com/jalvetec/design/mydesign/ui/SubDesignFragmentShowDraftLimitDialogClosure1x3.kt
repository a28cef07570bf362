package com.jalvetec.design.mydesign.ui

import com.jalvetec.laihuacommon.ext.navigationToVip

object SubDesignFragmentShowDraftLimitDialogClosure1x3 : (Boolean) -> Unit {
    /**
     * The checked state is ignored; the VIP screen always opens.
     */
    override fun invoke(checked: Boolean) {
        navigationToVip("设计同步云端")
    }
}
