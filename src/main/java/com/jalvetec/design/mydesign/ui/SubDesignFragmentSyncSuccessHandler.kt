/*
 * After a successful sync, marks the draft as no longer from the database, refreshes its row, and
 * shows a success toast.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.R

//同步成功后的回调
class SubDesignFragmentSyncSuccessHandler(
    private val item: UserDraftBean,
    private val fragment: SubDesignFragment
) : () -> Unit {
    override fun invoke() {
        item.isFromDB = false
        fragment.mAdapter?.notifyItem(item)
        toastS(fragment.getString(R.string.sync_success))
        //刷新草稿数量
        fragment.getUserDraftLimit()
    }
}
