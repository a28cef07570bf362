/*
 * Applies a successful delete locally, then shows a toast and calls success.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

/**
 * Success handler for a draft delete; the response value is ignored.
 */
internal class MyDesignViewModelDeleteDraftSuccessHandler(
    private val item: UserDraftBean,
    private val isSaveDB: Boolean,
    private val model: MyDesignViewModel,
    private val success: () -> Unit
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        item.newerThanOnline = false
        // With isSaveDB false the view model deletes the stored template by item.id; with true
        // that template is kept.
        if (!isSaveDB) {
            model.deleteDbTemplate(item.id)
        }
        toastS(getStr(R.string.remove_to_recycle_bin))
        // Runs last, after the flag and template changes.
        success()
    }
}
