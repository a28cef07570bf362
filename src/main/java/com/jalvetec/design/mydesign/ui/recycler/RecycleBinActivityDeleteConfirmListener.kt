/*
 * Confirms deletion by asking the activity to destroy its list whenever invoked.
 */
package com.jalvetec.design.mydesign.ui.recycler

class RecycleBinActivityDeleteConfirmListener(activity: RecycleBinActivity) : (Boolean) -> Unit{

    private val activity = activity

    override fun invoke(isEditMode: Boolean) {
        activity.requestDestroyList()
    }
}
