/*
 * Success consumer for a draft upload. It reports progress as MAX of MAX, passes the response to
 * mgr.succeed, then clears mgr.compositeDisposable. Because progress is reported before succeed,
 * listeners see a full bar first.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.business.http.JalveTecApi

import io.reactivex.functions.Consumer

import java.util.HashMap

internal class UploadDraftMgrUploadSucceededConsumer<T>(
    private val mgr: UploadDraftMgr,
    private val jsonString: String,
    private val params: HashMap<String, Any>,
    private val draftEntity: DraftEntity,
    private val isHidden: Boolean,
    private val api: JalveTecApi.MineApi
) : Consumer<DraftUploadData> {

    override fun accept(data: DraftUploadData) {
        mgr.progress(mgr.MAX, mgr.MAX)
        mgr.succeed(data)
        mgr.compositeDisposable.clear()
    }

}
