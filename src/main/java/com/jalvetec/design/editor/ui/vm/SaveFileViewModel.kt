/*
 * Wraps four DraftApi requests (creating an export from draft data, checking an export task's
 * status, deleting an export and fetching a user draft) as LiveData of BaseResultData built by the
 * base class's requestLiveData. No state is kept between calls, and each method only forwards its
 * arguments.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.DraftApi
import com.jalvetec.design.editor.common.bean.ExportFileBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class SaveFileViewModel : BaseViewModel() {

    /**
     * draftId defaults to null and may be omitted; all five arguments go to createExportFile
     * unchanged and in order.
     */
    fun createExportVideo(
        draftId: String? = null,
        type: Int,
        width: Int,
        height: Int,
        draftData: String
    ): LiveData<BaseResultData<ExportFileBean>> {
        return requestLiveData({
            // Retrofit builds a fresh DraftApi implementation from the shared commonRetrofit on
            // each call. The lambda is handed to requestLiveData rather than run here, with the
            // same false and true flags that every method in this class passes.
            UnclassedRouter.service.commonRetrofit.create(DraftApi::class.java).createExportFile(
                    draftId,
                    type,
                    width,
                    height,
                    draftData
            )
        }, false, true)
    }

    /**
     * The payload type is Any, so callers must cast it or ignore it.
     */
    fun checkExportStatus(taskId: String): LiveData<BaseResultData<Any>> {
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(DraftApi::class.java).checkExportStatus(taskId)
        }, false, true)
    }

    fun deleteExport(id: String): LiveData<BaseResultData<Any>> {
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(DraftApi::class.java).deleteExport(id)
        }, false, true)
    }

    /**
     * This calls getUserDraft and yields a UserDraftBean.
     */
    fun getTemplate(id: String): LiveData<BaseResultData<UserDraftBean>> {
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(DraftApi::class.java).getUserDraft(id)
        }, false, true)
    }

}
