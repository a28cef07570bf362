/*
 * Declares an ARouter provider contract that hands other modules draft upload and copy adapters, a
 * template opener and a dialog showing caller-supplied offline music tip text.
 */
package com.jalvetec.kt.module.router.design

import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

interface MetaReportProvider : IProvider {
    fun uploadAdapter(): DraftSyncAdapter<*>
    fun draftCopyAdapter(): DraftCopyAdapter<*>
    fun musicOfflineTip1(tipText: String): DialogFragment
    fun templateOpener(): DraftOpener
}
