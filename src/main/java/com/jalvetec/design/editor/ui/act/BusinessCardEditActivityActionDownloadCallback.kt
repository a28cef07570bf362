/*
 * Handles a finished material download. On full success it renders the downloaded file, then
 * stores the item's id and type on the activity; otherwise it shows a failure toast on the UI
 * thread. The URL is read from the shared AtomicReference only at completion time, and an empty
 * string is used if it is null.
 */
package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.ext.showToast
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BusinessCardEditActivityActionDownloadCallback internal constructor(private val activity: BusinessCardEditActivity, private val itemData: MaterialComponentBean, private val fileUrl: AtomicReference<String?>) : DownloadCallback {

    override fun onError(error: String) {
    }

    override fun onComplete(allSuccess: Boolean) {
        if (allSuccess) {
            activity.lifecycleScope.launchWhenResumed {
                // A null business type skips rendering, but the id and type below are still
                // updated.
                NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(2018)?.let {
                    activity.newMaterialData.createRender(
                            activity.vm,
                            2018,
                            100,
                            itemData.id,
                            fileUrl.get().orEmpty(),
                            it,
                            showWaterMark = false
                    )
                }
                // Activity updates are switched to the main thread after rendering finishes.
                withContext(Dispatchers.Main) {
                    activity.updateActionId(itemData.id)
                    activity.updateActionType(itemData.type)
                }
            }
        } else {
            activity.runOnUiThread { showToast("素材下载失败") }
        }
    }

    override fun onLoading(count: Int, current: Int) {
    }
}
