/*
 * A download listener that ignores errors and progress and acts only on completion. When every
 * file succeeds, it creates a custom-business render element from the downloaded file on the
 * fragment's canvas view model.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.laihuacommon.cache.DownloadCallback

class MyMaterialBottomSheetDialogFragmentMaterialDownloadCallback(
	private val fragment: MyMaterialBottomSheetDialogFragment,
	private val itemData: UserMaterialBean,
	private val fileUrl: String
) : DownloadCallback {

	override fun onError(error: String) {

	}

	override fun onComplete(allSuccess: Boolean) {
		if (!allSuccess) return
		// launchWhenResumed defers the render until the fragment is resumed, and the coroutine is
		// cancelled if the lifecycle is destroyed first.
		fragment.lifecycleScope.launchWhenResumed {
			// Null id becomes an empty string; rendering runs only when allSuccess is true.
			fragment.newMaterialDataHelper.createRender(fragment.canvasVm, -1, itemData.fileType,
				itemData.id ?: "", fileUrl, ElementBusinessType.BUSINESS_TYPE_CUSTOM, false)
		}
	}

	override fun onLoading(count: Int, current: Int) {

	}

}
