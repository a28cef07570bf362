/*
 * Adds saving to the report storage rules. A missing title becomes an empty string, and the cover
 * is decoded from the thumbnail's local file.
 */
package com.jalvetec.design.editor.draft

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.kt.module.router.creative.draft.save.SaveDraftAdapter
import io.reactivex.Single

class RepostDraftSaveAdapter : BaseReportLocalDraftAdapter(), SaveDraftAdapter<ReportTemplate> {
    override fun getDraftTitle(data: ReportTemplate): String {
        return data.title ?: ""
    }

    override fun getCoverBitmap(data: ReportTemplate): Single<Bitmap> {
        // Emits a blank 200×200 RGB_565 bitmap when there is no local path or when the file can't
        // be decoded, so a missing cover still yields a bitmap.
        return Single.create {
            val localPath = data.thumbnail?.localPath
            if (localPath != null) {
                it.onSuccess(BitmapFactory.decodeFile(localPath)
                    ?: Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565))
            } else {
                it.onSuccess(Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565))
            }
        }
    }
}
