/*
 * Runs after a draft is deleted: for drafts not saved in the local database it removes the item
 * from the adapter first, then always reloads design data.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.UserDraftBean

//删除草稿后的回调
class SubDesignFragmentDraftDeletedHandler(
    private val draftBean: UserDraftBean,
    private val fragment: SubDesignFragment,
    private val isSaveDB: Boolean
) : () -> Unit {
    override fun invoke() {
        if (!isSaveDB) {
            fragment.mAdapter?.let {
                it.remove(draftBean)
                fragment.initEmptyViewAndMore()
            }
        }
        fragment.getDesignData()
    }
}
