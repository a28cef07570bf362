/*
 * Reloads the fragment's list after a callback returns, whatever the status or intent.
 */
package com.jalvetec.kt.module.creation.ui.draft

import android.content.Intent

/** 回调返回后刷新列表。 */
internal class DraftFragmentDraftReturnRefresher(private val fragment: DraftFragment) : (Boolean, Intent?) -> Unit {
    override fun invoke(ok: Boolean, data: Intent?) {
        fragment.refreshData()
    }
}
