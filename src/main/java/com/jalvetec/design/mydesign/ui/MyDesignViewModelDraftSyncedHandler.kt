/*
 * Runs after a draft finishes syncing: drops it from the pending list, reports it to every upload
 * listener, and resumes syncing at the same index while drafts remain.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.UserDraftBean

import java.util.concurrent.atomic.AtomicReference

class MyDesignViewModelDraftSyncedHandler(
    private val list: MutableList<UserDraftBean>,
    private val temp: AtomicReference<UserDraftBean?>,
    private val model: MyDesignViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Removing first makes list.size report the drafts still pending.
        list.remove(temp.get()!!)
        val syncingCount = model.getSyncingCount()
        for (listener in model.mOnUploadDraftListenerList) {
            listener.onUploadSuccess(temp.get()!!.id, syncingCount, list.size)
        }
        // Continue with the next pending draft, if any
        if (index < list.size) {
            model.syncTemplate(list, index)
        }
    }

}
