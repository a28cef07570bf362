/*
 * Exposes the report editor's draft handling to the router layer. Each call builds a fresh adapter
 * for uploading, opening or copying report drafts, and the music-offline tip builds a
 * MusicOfflineDialog that carries the given text. init does nothing and the class has no fields,
 * so its methods can be called in any order.
 */
package com.jalvetec.design.editor.route

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.jalvetec.design.editor.draft.MetaReportDraftCopyImpl
import com.jalvetec.design.editor.draft.MetaReportDraftOpener
import com.jalvetec.design.editor.draft.ReportUploadSyncAdapter
import com.jalvetec.design.editor.ui.dialog.MusicOfflineDialog
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter
import com.jalvetec.kt.module.router.design.MetaReportProvider

class MetaReportProviderImpl : MetaReportProvider {

    override fun init(context: Context) {
    }

    override fun uploadAdapter(): DraftSyncAdapter<*> {
        return ReportUploadSyncAdapter()
    }

    override fun templateOpener(): DraftOpener {
        return MetaReportDraftOpener()
    }

    override fun draftCopyAdapter(): DraftCopyAdapter<*> {
        return MetaReportDraftCopyImpl()
    }

    override fun musicOfflineTip1(tipText: String): DialogFragment {
        return MusicOfflineDialog().apply {
            this.tipText = tipText
        }
    }
}
