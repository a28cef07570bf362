package com.jalvetec.design.mydesign.ui

/**
 * Finishes nothing and only exists so a callback can be passed.
 */
object SubDesignFragmentShowDraftLimitDialogClosure1x2 : () -> Unit {
    override fun invoke() {

    }
}
