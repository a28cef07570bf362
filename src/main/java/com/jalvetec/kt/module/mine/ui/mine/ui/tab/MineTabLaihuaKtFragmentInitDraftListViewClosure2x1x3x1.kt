package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import android.content.Intent

// Result callback that ignores the returned result
internal object MineTabLaihuaKtFragmentInitDraftListViewClosure2x1x3x1 : (Boolean, Intent?) -> Unit {
    /**
     * Empty on purpose: both success and failure leave the list unchanged.
     */
    override fun invoke(isOk: Boolean, data: Intent?) {
    }

}
