/*
 * Handles a loaded export draft: copies the draft's fields into the shared SaveFileBean, then
 * opens the fragment's export dialog with that bean.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.SaveFileBean
import java.util.concurrent.atomic.AtomicReference

class SubDesignFragmentExportDraftLoadedHandler(
    private val saveFileBean: AtomicReference<SaveFileBean?>,
    private val fragment: SubDesignFragment
) : (BaseResultData<UserDraftBean>) -> Unit {
    override fun invoke(data: BaseResultData<UserDraftBean>) {
        saveFileBean.get().let { file ->
            data.data?.let {
                file!!.id = it.id
                file.dynamic = it.type
                file.thumbnailUrl = it.thumbnailUrl
                file.data = it.data
                file.fileName = it.title
                file.width = it.width
                file.height = it.height
            }
        }
        fragment.showExportFileDialog(saveFileBean.get()!!)
    }
}
