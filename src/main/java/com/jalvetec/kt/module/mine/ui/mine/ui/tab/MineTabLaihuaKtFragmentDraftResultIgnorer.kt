package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import android.content.Intent

// Result callback that ignores the returned result
internal object MineTabLaihuaKtFragmentDraftResultIgnorer : (Boolean, Intent?) -> Unit {
    /**
     * Empty on purpose: both success and failure leave the list unchanged.
     */
    override fun invoke(isOk: Boolean, data: Intent?) {
    }

}
